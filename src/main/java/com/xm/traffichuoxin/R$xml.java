/*
 * Maps XML resource names to int identifiers for code that expects a resource id; the class holds
 * only constants and cannot be instantiated.
 */
package com.xm.traffichuoxin;

public final class R$xml {
    /**
     * The private constructor keeps this a pure constant holder, so no instance ever exists.
     */
    private R$xml() {
    }

    /**
     * Values are distinct across the class, but declaration order does not follow numeric order:
     * this one precedes accountauthenticator's smaller value.
     */
    public static final int
            gdt_file_path = 2131951620;

    public static final int
            ksad_file_paths = 2131951621;

    public static final int
            accountauthenticator = 2131951616;

    public static final int bd_file_paths = 2131951617;

    public static final int file_paths = 2131951618;
    public static final int filepath = 2131951619;

    public static final int livewallpapervideo = 2131951622;

    public static final int sceneadsdk_path = 2131951624;

    /**
     * The five standalone_badge entries share a prefix and take consecutive values, 2131951625
     * through 2131951629.
     */
    public static final int standalone_badge = 2131951625;
    public static final int standalone_badge_gravity_bottom_end = 2131951626;
    public static final int standalone_badge_gravity_bottom_start = 2131951627;
    public static final int standalone_badge_gravity_top_start = 2131951628;
    public static final int standalone_badge_offset = 2131951629;
    public static final int sync_adapter = 2131951630;
    public static final int util_code_provider_paths = 2131951631;
}
