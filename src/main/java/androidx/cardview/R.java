package androidx.cardview;

public final class R {

    public static final class attr {
        public static int a = 2130968735;
        public static int b = 2130968736;
        public static int c = 2130968737;
        public static int d = 2130968739;
        public static int e = 2130968740;
        public static int f = 2130968741;
        public static int g = 2130968742;
        public static int h = 2130968902;
        public static int i = 2130968903;
        public static int j = 2130968905;
        public static int k = 2130968906;
        public static int l = 2130968908;
    }

    public static final class color {
        public static int a = 2131099693;
        public static int b = 2131099694;
        public static int c = 2131099695;
        public static int d = 2131099696;
    }

    public static final class dimen {
        public static int a = 2131165272;
        public static int b = 2131165273;
        public static int c = 2131165274;
    }

    public static final class style {
        public static int a = 2132017170;
        public static int b = 2132017442;
        public static int c = 2132017443;
        public static int d = 2132017444;
    }

    public static final class styleable {
        public static int b;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;
        public static int g = 5;
        public static int h = 6;
        public static int i = 7;
        public static int j = 8;
        public static int k = 9;
        public static int l = 10;
        public static int m = 11;
        public static int n = 12;
        public static int[] a = {16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741, 2130968902, 2130968903, 2130968905, 2130968906, 2130968908};
    }
}
