/*
 * Holds the empty Initializer type that `NetworkClient.initialize` returns.
 */
package com.obraren.tool.network.core;

public class NetworkOptions {

    public static class Initializer {
    }
}
