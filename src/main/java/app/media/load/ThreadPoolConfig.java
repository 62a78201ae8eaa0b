package app.media.load;

/**
 * Core and maximum size of the fixed thread pools that load icons, sizes and exports.
 */
public class ThreadPoolConfig {
    public static final int poolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
}
