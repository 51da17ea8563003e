package unnamed;

/**
 * 状态变化所属的对象
 */
public interface ItemState {
}
