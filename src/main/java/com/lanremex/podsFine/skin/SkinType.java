package com.lanremex.podsFine.skin;

/**
 * The stored "skin_type" values. 0 and unknown values are dark (valueOf gives DARK for 0, null
 * for an unknown int).
 */
public enum SkinType {
    SKIN_LIST_DARK(0), SKIN_CARD_DARK(1), SKIN_LIST_LIGHT(2), SKIN_CARD_LIGHT(3);

    private final int type;

    SkinType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static SkinType valueOf(int type) {
        for (SkinType skinType : values()) {
            if (skinType.type == type) {
                return skinType;
            }
        }
        return null;
    }
}
