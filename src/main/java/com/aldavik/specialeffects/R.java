package com.aldavik.specialeffects;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        /** The size of the divider between list items.
        @attr name dividerWidth
        */
        public static final int dividerWidth=0x7f010000;
    }
    public static final class drawable {
        public static final int app_icon5=0x7f020000;
        public static final int background_white1=0x7f020001;
        public static final int camera_white1=0x7f020002;
        public static final int gallary_white1=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int save1=0x7f020005;
        public static final int share1=0x7f020006;
        public static final int special_effects2=0x7f020007;
    }
    public static final class id {
        public static final int button1=0x7f060002;
        public static final int button2=0x7f060003;
        public static final int effectsview=0x7f060001;
        public static final int hlvCustomList=0x7f060000;
        public static final int imageButton=0x7f060005;
        public static final int imageButton2=0x7f060004;
        public static final int imageView1=0x7f060008;
        public static final int progressBar1=0x7f060007;
        public static final int splashUpper=0x7f060006;
        public static final int textView=0x7f060009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_selection=0x7f030001;
        public static final int activity_splash_screen=0x7f030002;
        public static final int custom_effects_view=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f050000;
        /** Application theme. */
        public static final int AppTheme=0x7f050001;
    }
    public static final class styleable {
        /**  Attributes that Gallery1 will inherit. 
             <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
             attribute's value can be found in the {@link #Gallery1} array.


          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
        /**  Attributes that Gallery1 will inherit.
           @see #Gallery1_android_galleryItemBackground
        */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /** Attributes that HorizontalListView will inherit.
             <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
             attribute's value can be found in the {@link #HorizontalListView} array.
        @attr name android:fadingEdgeLength


             <p>This symbol is the offset where the {@link android.R.attr#divider}
             attribute's value can be found in the {@link #HorizontalListView} array.
        @attr name android:divider


             <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
             attribute's value can be found in the {@link #HorizontalListView} array.
        @attr name android:requiresFadingEdge

         The size of the divider between items.
        */
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010000
        };
        /** @attr HorizontalListView_dividerWidth
          @see #HorizontalListView
        */
        public static final int HorizontalListView_dividerWidth = 3;
        /** @attr HorizontalListView_android_divider
          @see #HorizontalListView
        */
        public static final int HorizontalListView_android_divider = 1;
        /** @attr HorizontalListView_android_fadingEdgeLength
          @see #HorizontalListView
        */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /** @attr HorizontalListView_android_requiresFadingEdge
          @see #HorizontalListView
        */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
    };
}
