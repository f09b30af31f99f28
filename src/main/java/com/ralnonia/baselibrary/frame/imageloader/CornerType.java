package com.ralnonia.baselibrary.frame.imageloader;

/**
 * Which corners ImageLoaderManager.loadRoundRectImage rounds; each maps to the transformation's
 * type of the same name.
 */
public enum CornerType {
    /**
     * Names must stay matched to the transformation's types, because each constant maps to the
     * type with its name.
     */
    ALL,
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
    TOP, BOTTOM, LEFT, RIGHT,
    OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
    DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
}
