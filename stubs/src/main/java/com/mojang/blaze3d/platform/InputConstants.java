// Stand-in for Blaze3D's InputConstants: the key codes the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_Q = 81;

    public enum Type { KEYSYM }
}
