package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 0x7f08000e;
        public static final int action_divider = 0x7f080010;
        public static final int action_image = 0x7f080011;
        public static final int action_text = 0x7f080018;
        public static final int actions = 0x7f080019;
        public static final int async = 0x7f080022;
        public static final int blocking = 0x7f080026;
        public static final int chronometer = 0x7f080030;
        public static final int forever = 0x7f080054;
        public static final int ghost_view = 0x7f080058;
        public static final int icon = 0x7f080064;
        public static final int icon_group = 0x7f080065;
        public static final int info = 0x7f08006b;
        public static final int italic = 0x7f08006d;
        public static final int line1 = 0x7f080072;
        public static final int line3 = 0x7f080073;
        public static final int normal = 0x7f0800a8;
        public static final int notification_background = 0x7f0800a9;
        public static final int notification_main_column = 0x7f0800aa;
        public static final int notification_main_column_container = 0x7f0800ab;
        public static final int parent_matrix = 0x7f0800b0;
        public static final int right_icon = 0x7f0800c0;
        public static final int right_side = 0x7f0800c1;
        public static final int save_image_matrix = 0x7f0800c3;
        public static final int save_non_transition_alpha = 0x7f0800c4;
        public static final int save_scale_type = 0x7f0800c5;
        public static final int tag_transition_group = 0x7f0800f0;
        public static final int text = 0x7f0800f1;
        public static final int text2 = 0x7f0800f2;
        public static final int time = 0x7f0800f8;
        public static final int title = 0x7f0800f9;
        public static final int transition_current_scene = 0x7f080102;
        public static final int transition_layout_save = 0x7f080103;
        public static final int transition_position = 0x7f080104;
        public static final int transition_scene_layoutid_cache = 0x7f080105;
        public static final int transition_transform = 0x7f080106;
    }
}
