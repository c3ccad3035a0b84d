package androidx.coordinatorlayout;

public final class R {

    public static final class attr {
        public static int a = 2130968625;
        public static int b = 2130968912;
        public static int c = 2130969097;
        public static int d = 2130969099;
        public static int e = 2130969100;
        public static int f = 2130969101;
        public static int g = 2130969102;
        public static int h = 2130969103;
        public static int i = 2130969104;
        public static int j = 2130969106;
        public static int k = 2130969107;
        public static int l = 2130969108;
        public static int m = 2130969213;
        public static int n = 2130969226;
        public static int o = 2130969227;
        public static int p = 2130969228;
        public static int q = 2130969277;
        public static int r = 2130969287;
        public static int s = 2130969288;
        public static int t = 2130969654;
        public static int u = 2130969858;
    }

    public static final class color {
        public static int a = 2131100405;
        public static int b = 2131100406;
        public static int c = 2131100422;
        public static int d = 2131100424;
    }

    public static final class dimen {
        public static int a = 2131165276;
        public static int b = 2131165277;
        public static int c = 2131165278;
        public static int d = 2131165279;
        public static int e = 2131165280;
        public static int f = 2131165281;
        public static int g = 2131165282;
        public static int h = 2131165972;
        public static int i = 2131165973;
        public static int j = 2131165974;
        public static int k = 2131165975;
        public static int l = 2131165976;
        public static int m = 2131165977;
        public static int n = 2131165978;
        public static int o = 2131165979;
        public static int p = 2131165980;
        public static int q = 2131165981;
        public static int r = 2131165982;
        public static int s = 2131165983;
        public static int t = 2131165984;
        public static int u = 2131165985;
        public static int v = 2131165986;
    }

    public static final class drawable {
        public static int a = 2131230986;
        public static int b = 2131230987;
        public static int c = 2131230988;
        public static int d = 2131230989;
        public static int e = 2131230990;
        public static int f = 2131230991;
        public static int g = 2131230992;
        public static int h = 2131230993;
        public static int i = 2131230995;
        public static int j = 2131230996;
        public static int k = 2131230997;
        public static int l = 2131230998;
    }

    public static final class id {
        public static int A = 2131296300;
        public static int B = 2131296301;
        public static int C = 2131296302;
        public static int D = 2131296303;
        public static int E = 2131296304;
        public static int F = 2131296305;
        public static int G = 2131296306;
        public static int H = 2131296320;
        public static int I = 2131296322;
        public static int J = 2131296324;
        public static int K = 2131296334;
        public static int L = 2131296335;
        public static int M = 2131296363;
        public static int N = 2131296377;
        public static int O = 2131296378;
        public static int P = 2131296435;
        public static int Q = 2131296479;
        public static int R = 2131296506;
        public static int S = 2131296556;
        public static int T = 2131296577;
        public static int U = 2131296578;
        public static int V = 2131296589;
        public static int W = 2131296592;
        public static int X = 2131296600;
        public static int Y = 2131296603;
        public static int Z = 2131296604;
        public static int a = 2131296274;
        public static int a0 = 2131296728;
        public static int b = 2131296275;
        public static int b0 = 2131296729;
        public static int c = 2131296276;
        public static int c0 = 2131296731;
        public static int d = 2131296277;
        public static int d0 = 2131296732;
        public static int e = 2131296278;
        public static int e0 = 2131296733;
        public static int f = 2131296279;
        public static int f0 = 2131296782;
        public static int g = 2131296280;
        public static int g0 = 2131296784;
        public static int h = 2131296281;
        public static int h0 = 2131296785;
        public static int i = 2131296282;
        public static int i0 = 2131296852;
        public static int j = 2131296283;
        public static int j0 = 2131296867;
        public static int k = 2131296284;
        public static int k0 = 2131296868;
        public static int l = 2131296285;
        public static int l0 = 2131296869;
        public static int m = 2131296286;
        public static int m0 = 2131296870;
        public static int n = 2131296287;
        public static int n0 = 2131296874;
        public static int o = 2131296288;
        public static int o0 = 2131296876;
        public static int p = 2131296289;
        public static int p0 = 2131296877;
        public static int q = 2131296290;
        public static int q0 = 2131296878;
        public static int r = 2131296291;
        public static int r0 = 2131296880;
        public static int s = 2131296292;
        public static int s0 = 2131296881;
        public static int t = 2131296293;
        public static int t0 = 2131296901;
        public static int u = 2131296294;
        public static int u0 = 2131296902;
        public static int v = 2131296295;
        public static int v0 = 2131296907;
        public static int w = 2131296296;
        public static int x = 2131296297;
        public static int y = 2131296298;
        public static int z = 2131296299;
    }

    public static final class integer {
        public static int a = 2131361860;
    }

    public static final class layout {
        public static int a = 2131492909;
        public static int b = 2131492987;
        public static int c = 2131492988;
        public static int d = 2131492989;
        public static int e = 2131492990;
        public static int f = 2131492991;
        public static int g = 2131492992;
    }

    public static final class string {
        public static int a = 2131951832;
    }

    public static final class style {
        public static int a = 2132017607;
        public static int b = 2132017608;
        public static int c = 2132017609;
        public static int d = 2132017610;
        public static int e = 2132017611;
        public static int f = 2132017973;
        public static int g = 2132017974;
        public static int h = 2132018283;
    }

    public static final class styleable {
        public static int A;
        public static int B = 1;
        public static int C = 2;
        public static int D = 3;
        public static int E = 4;
        public static int F = 5;
        public static int G = 6;
        public static int H = 7;
        public static int I = 8;
        public static int J = 9;
        public static int L;
        public static int M = 1;
        public static int N = 2;
        public static int O = 3;
        public static int P = 4;
        public static int Q = 5;
        public static int R = 6;
        public static int S = 7;
        public static int T = 8;
        public static int U = 9;
        public static int V = 10;
        public static int W = 11;
        public static int Y;
        public static int Z = 1;
        public static int b;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;
        public static int h;
        public static int i = 1;
        public static int k;
        public static int l = 1;
        public static int m = 2;
        public static int n = 3;
        public static int o = 4;
        public static int p = 5;
        public static int q = 6;
        public static int s;
        public static int t = 1;
        public static int u = 2;
        public static int v = 3;
        public static int w = 4;
        public static int x = 5;
        public static int y = 6;
        public static int[] a = {16843173, 16843551, 16844359, 2130968625, 2130969214};
        public static int[] g = {2130969213, 2130969654};
        public static int[] j = {16842931, 2130969226, 2130969227, 2130969228, 2130969277, 2130969287, 2130969288};
        public static int[] r = {2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105};
        public static int[] z = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969097, 2130969106, 2130969107, 2130969108, 2130969858};
        public static int[] K = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] X = {16843173, 16844052};
    }
}
