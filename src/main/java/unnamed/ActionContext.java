package unnamed;

/**
 * 动作执行时的上下文
 */
public interface ActionContext {
}
