package unnamed;

/**
 * 广告设置配置信息
 */
public class EcpmConfig {
}
