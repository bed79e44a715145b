package androidx.recyclerview;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class styleable {
        public static final int[] a = {16842948, 16842987, 16842993, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968636, 2130968663, 2130968686, 2130968697};
    }
}
