package me.evdanor.switchbutton;

public final class R {
    public static final class attr {
        public static final int frameDrawable = 0x7f010066;
        public static final int sliderDrawable = 0x7f010069;
        public static final int stateDrawable = 0x7f010067;
        public static final int stateMaskDrawable = 0x7f010068;
        public static final int withTextInterval = 0x7f01006a;
    }
    public static final class styleable {
        public static final int[] SwitchButton = {
            0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
            0x7f01006a
        };
        public static final int SwitchButton_frameDrawable = 0;
        public static final int SwitchButton_sliderDrawable = 3;
        public static final int SwitchButton_stateDrawable = 1;
        public static final int SwitchButton_stateMaskDrawable = 2;
        public static final int SwitchButton_withTextInterval = 4;
    }
}
