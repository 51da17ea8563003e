/*
 * Builds a thread-name prefix that ends in one dash.
 */
package unnamed;

/**
 * 线程名前缀：去掉空白，空名给出默认前缀
 */
public class NameSanitizer {

    public static String sanitize(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "pool-thread-";
        }
        // Example: " my  pool " gives "my-pool-", and "a-" stays "a-".
        String trimmed = name.trim().replaceAll("\\s+", "-");
        return trimmed.endsWith("-") ? trimmed : trimmed + "-";
    }
}
