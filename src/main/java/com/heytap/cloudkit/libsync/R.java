package com.heytap.cloudkit.libsync;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class animator {
        private animator() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ActionBar;
        public static final int[] ActionBarLayout;
        public static final int[] ActionMenuItemView;
        public static final int[] ActionMenuView;
        public static final int[] ActionMode;
        public static final int[] ActivityChooserView;
        public static final int[] AlertDialog;
        public static final int[] AnimatedStateListDrawableCompat;
        public static final int[] AnimatedStateListDrawableItem;
        public static final int[] AnimatedStateListDrawableTransition;
        public static final int[] AppCompatImageView;
        public static final int[] AppCompatSeekBar;
        public static final int[] AppCompatTextHelper;
        public static final int[] AppCompatTextView;
        public static final int[] AppCompatTheme;
        public static final int[] ButtonBarLayout;
        public static final int[] ColorStateListItem;
        public static final int[] CompoundButton;
        public static final int[] DrawerArrowToggle;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] Fragment;
        public static final int[] FragmentContainerView;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int[] LinearLayoutCompat;
        public static final int[] LinearLayoutCompat_Layout;
        public static final int[] ListPopupWindow;
        public static final int[] MenuGroup;
        public static final int[] MenuItem;
        public static final int[] MenuView;
        public static final int[] PopupWindow;
        public static final int[] PopupWindowBackgroundState;
        public static final int[] RecycleListView;
        public static final int[] SearchView;
        public static final int[] Spinner;
        public static final int[] StateListDrawable;
        public static final int[] StateListDrawableItem;
        public static final int[] SwitchCompat;
        public static final int[] TextAppearance;
        public static final int[] Toolbar;
        public static final int[] View;
        public static final int[] ViewBackgroundHelper;
        public static final int[] ViewStubCompat;

        static {
            ActionBar = new int[]{2130968684, 2130968691, 2130968692, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969572, 2130969608, 2130969609, 2130969660, 2130969799, 2130969806, 2130969812, 2130969813, 2130969818, 2130969848, 2130969918, 2130970044, 2130970164, 2130970241, 2130970262, 2130970263, 2130970395, 2130970401, 2130970559, 2130970574};
            ActionBarLayout = new int[]{16842931};
            ActionMenuItemView = new int[]{16843071};
            ActionMenuView = new int[0];
            ActionMode = new int[]{2130968684, 2130968691, 2130968845, 2130969799, 2130970401, 2130970574};
            ActivityChooserView = new int[]{2130969697, 2130969854};
            AlertDialog = new int[]{16842994, 2130968761, 2130968762, 2130970029, 2130970030, 2130970159, 2130970335, 2130970341};
            AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
            AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
            AppCompatImageView = new int[]{16843033, 2130970364, 2130970556, 2130970558};
            AppCompatSeekBar = new int[]{16843074, 2130970552, 2130970553, 2130970554};
            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            AppCompatTextView = new int[]{16842804, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130969636, 2130969638, 2130969639, 2130969641, 2130969643, 2130969644, 2130969645, 2130969646, 2130969664, 2130969730, 2130969763, 2130969772, 2130969945, 2130970020, 2130970477, 2130970528};
            AppCompatTheme = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968620, 2130968623, 2130968624, 2130968625, 2130968626, 2130968677, 2130968724, 2130968751, 2130968753, 2130968754, 2130968755, 2130968757, 2130968764, 2130968765, 2130968788, 2130968798, 2130968861, 2130968862, 2130968863, 2130968865, 2130968866, 2130968867, 2130968868, 2130968885, 2130968887, 2130968898, 2130968928, 2130969598, 2130969603, 2130969604, 2130969613, 2130969620, 2130969650, 2130969651, 2130969655, 2130969656, 2130969658, 2130969812, 2130969845, 2130970024, 2130970025, 2130970026, 2130970027, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970207, 2130970211, 2130970212, 2130970240, 2130970242, 2130970271, 2130970273, 2130970274, 2130970275, 2130970304, 2130970309, 2130970312, 2130970313, 2130970356, 2130970358, 2130970440, 2130970500, 2130970502, 2130970503, 2130970504, 2130970506, 2130970507, 2130970508, 2130970509, 2130970515, 2130970516, 2130970580, 2130970581, 2130970583, 2130970584, 2130970638, 2130970650, 2130970651, 2130970652, 2130970654, 2130970655, 2130970656, 2130970657, 2130970658, 2130970659, 2130970660};
            ButtonBarLayout = new int[]{2130968630};
            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969941};
            CompoundButton = new int[]{16843015, 2130968758, 2130968769, 2130968770};
            DrawerArrowToggle = new int[]{2130968670, 2130968671, 2130968703, 2130968860, 2130969642, 2130969781, 2130970355, 2130970540};
            FontFamily = new int[]{2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969762, 2130969771, 2130969772, 2130969773, 2130970611};
            Fragment = new int[]{16842755, 16842960, 16842961};
            FragmentContainerView = new int[]{16842755, 16842961};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969609, 2130969616, 2130970118, 2130970328};
            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
            ListPopupWindow = new int[]{16843436, 16843437};
            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968618, 2130968632, 2130968910, 2130969831, 2130969832, 2130970179, 2130970326, 2130970586};
            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970257, 2130970388};
            PopupWindow = new int[]{16843126, 16843465, 2130970195};
            PopupWindowBackgroundState = new int[]{2130970376};
            RecycleListView = new int[]{2130970197, 2130970204};
            SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968838, 2130968901, 2130969586, 2130969783, 2130969838, 2130969948, 2130970267, 2130970268, 2130970302, 2130970303, 2130970394, 2130970405, 2130970640};
            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130970241};
            StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            StateListDrawableItem = new int[]{16843161};
            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130970334, 2130970363, 2130970436, 2130970437, 2130970441, 2130970546, 2130970547, 2130970548, 2130970594, 2130970601, 2130970602};
            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969763, 2130969772, 2130970477, 2130970528};
            Toolbar = new int[]{16842927, 16843072, 2130968760, 2130968847, 2130968848, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130970044, 2130970046, 2130970107, 2130970119, 2130970161, 2130970162, 2130970241, 2130970395, 2130970399, 2130970400, 2130970559, 2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970572, 2130970573};
            View = new int[]{16842752, 16842970, 2130970199, 2130970203, 2130970533};
            ViewBackgroundHelper = new int[]{16842964, 2130968693, 2130968694};
            ViewStubCompat = new int[]{16842960, 16842994, 16842995};
        }

        private styleable() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
