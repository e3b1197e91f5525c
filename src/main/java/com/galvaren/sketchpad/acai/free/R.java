package com.galvaren.sketchpad.acai.free;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int scrollin=0x7f040002;
        public static final int scrollout=0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int blueprogress=0x7f020000;
        public static final int greenprogress=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int menuinfo=0x7f020003;
        public static final int redprogress=0x7f020004;
        public static final int s1=0x7f020005;
        public static final int s2=0x7f020006;
        public static final int settingsbg=0x7f020007;
        public static final int settingsbgrepeat=0x7f020008;
        public static final int shadow=0x7f020009;
        public static final int t1=0x7f02000a;
        public static final int t10=0x7f02000b;
        public static final int t11=0x7f02000c;
        public static final int t12=0x7f02000d;
        public static final int t13=0x7f02000e;
        public static final int t14=0x7f02000f;
        public static final int t15=0x7f020010;
        public static final int t16=0x7f020011;
        public static final int t17=0x7f020012;
        public static final int t18=0x7f020013;
        public static final int t19=0x7f020014;
        public static final int t2=0x7f020015;
        public static final int t20=0x7f020016;
        public static final int t21=0x7f020017;
        public static final int t22=0x7f020018;
        public static final int t23=0x7f020019;
        public static final int t24=0x7f02001a;
        public static final int t3=0x7f02001b;
        public static final int t4=0x7f02001c;
        public static final int t5=0x7f02001d;
        public static final int t6=0x7f02001e;
        public static final int t7=0x7f02001f;
        public static final int t8=0x7f020020;
        public static final int t9=0x7f020021;
    }
    public static final class id {
        public static final int BannerView=0x7f070004;
        public static final int LinearLayout01=0x7f07005a;
        public static final int LinearLayout02=0x7f07002b;
        public static final int LinearLayout03=0x7f070057;
        public static final int LinearLayout04=0x7f07001d;
        public static final int LinearLayout05=0x7f070023;
        public static final int LinearLayout06=0x7f070030;
        public static final int LinearLayout07=0x7f070033;
        public static final int LinearLayout08=0x7f07002d;
        public static final int LinearLayout09=0x7f070037;
        public static final int LinearLayout10=0x7f070036;
        public static final int LinearLayout11=0x7f07000b;
        public static final int LinearLayout12=0x7f070015;
        public static final int LinearLayout13=0x7f070007;
        public static final int LinearLayout14=0x7f07004e;
        public static final int LinearLayout16=0x7f070014;
        public static final int LinearLayout17=0x7f070008;
        public static final int LinearLayout19=0x7f070006;
        public static final int LinearLayout20=0x7f070017;
        public static final int LinearLayout22=0x7f070009;
        public static final int LinearLayout23=0x7f070011;
        public static final int LinearLayout24=0x7f07000e;
        public static final int TextView01=0x7f070059;
        public static final int TextView02=0x7f07005c;
        public static final int TextView03=0x7f070021;
        public static final int TextView04=0x7f070024;
        public static final int TextView05=0x7f07002e;
        public static final int TextView06=0x7f070034;
        public static final int TextView07=0x7f070031;
        public static final int TextView08=0x7f07000f;
        public static final int TextView09=0x7f070012;
        public static final int TextView10=0x7f07000c;
        public static final int TextView12=0x7f070050;
        public static final int TextView13=0x7f07000a;
        public static final int about=0x7f070062;
        public static final int btnOpacityDecrease=0x7f070051;
        public static final int btnOpacityIncrease=0x7f070053;
        public static final int btnSpacingDecrease=0x7f07004b;
        public static final int btnSpacingIncrease=0x7f07004d;
        public static final int btnSwap=0x7f07003b;
        public static final int btnUpgrade=0x7f070046;
        public static final int gallery1=0x7f070040;
        public static final int imageView2=0x7f070060;
        public static final int imgEndColor=0x7f070038;
        public static final int imgFillColor=0x7f070016;
        public static final int imgShadow=0x7f070061;
        public static final int imgSketchBase=0x7f070002;
        public static final int imgStartColor=0x7f070028;
        public static final int linEndColor=0x7f07002a;
        public static final int linGallery=0x7f07003f;
        public static final int linGradient=0x7f070058;
        public static final int linGradientOptions=0x7f070018;
        public static final int linSettings=0x7f070003;
        public static final int linShadow=0x7f07005f;
        public static final int linSolid=0x7f07005b;
        public static final int linSolidOptions=0x7f070005;
        public static final int linSpacing=0x7f070047;
        public static final int linStartColor=0x7f07001a;
        public static final int linTexture=0x7f070055;
        public static final int linearLayout1=0x7f070000;
        public static final int linearLayout10=0x7f070027;
        public static final int linearLayout14=0x7f07003a;
        public static final int linearLayout15=0x7f070048;
        public static final int linearLayout18=0x7f07005d;
        public static final int linearLayout2=0x7f070039;
        public static final int linearLayout3=0x7f070020;
        public static final int linearLayout4=0x7f070054;
        public static final int linearLayout5=0x7f070029;
        public static final int linearLayout6=0x7f070041;
        public static final int linearLayout7=0x7f070019;
        public static final int linearLayout8=0x7f07001b;
        public static final int linearLayout9=0x7f070026;
        public static final int optGraph=0x7f070045;
        public static final int optHorizontal=0x7f07003e;
        public static final int optNoLines=0x7f070043;
        public static final int optRuled=0x7f070044;
        public static final int optVertical=0x7f07003d;
        public static final int radioGroup1=0x7f070042;
        public static final int radioGroup2=0x7f07003c;
        public static final int relativeLayout1=0x7f070001;
        public static final int skbBlue=0x7f070013;
        public static final int skbBlue1=0x7f070025;
        public static final int skbBlue2=0x7f070035;
        public static final int skbGreen=0x7f070010;
        public static final int skbGreen1=0x7f070022;
        public static final int skbGreen2=0x7f070032;
        public static final int skbOpacity=0x7f070052;
        public static final int skbRed=0x7f07000d;
        public static final int skbRed1=0x7f07001f;
        public static final int skbRed2=0x7f07002f;
        public static final int skbSpacing=0x7f07004c;
        public static final int textView1=0x7f070056;
        public static final int textView2=0x7f07001e;
        public static final int textView3=0x7f07005e;
        public static final int txtEndColor=0x7f07002c;
        public static final int txtOpacity=0x7f07004f;
        public static final int txtSpacing=0x7f070049;
        public static final int txtSpacingValue=0x7f07004a;
        public static final int txtStartColor=0x7f07001c;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int sketchpad=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
