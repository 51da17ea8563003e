package unnamed;

/**
 * 一次网络请求的句柄
 */
public interface NetTask {
}
