package com.belritra.datacapture.barcode;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int barcode_unscanned_background = 2131099682;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int button_clear_highlights_background;
        public static final int button_exit_ripple;
        public static final int button_list_badge;
        public static final int button_list_ripple;
        public static final int button_shutter;
        public static final int button_shutter_pulsing_ring;
        public static final int ic_barcode_scanned;
        public static final int ic_barcode_unscanned;
        public static final int ic_barcode_unscanned_background;
        public static final int ic_barcode_wrong;
        public static final int ic_camera_primary = 2131230879;
        public static final int ic_camera_primary_pressed = 2131230880;
        public static final int ic_camera_secondary = 2131230881;
        public static final int ic_camera_secondary_pressed = 2131230882;
        public static final int ic_continuous_capture_mode;
        public static final int ic_exit = 2131230885;
        public static final int ic_flash_off;
        public static final int ic_flash_on;
        public static final int ic_handle;
        public static final int ic_left_hand_mode;
        public static final int ic_list = 2131230890;
        public static final int ic_move_away;
        public static final int ic_move_closer;
        public static final int ic_right_hand_mode;
        public static final int ic_single_capture_mode;
        public static final int ic_spark_scan_fling_button;
        public static final int ic_spark_scan_view_button;
        public static final int ic_stop_scanning;
        public static final int ic_tap_anywhere;
        public static final int ic_torch_off = 2131230899;
        public static final int ic_torch_off_pressed = 2131230900;
        public static final int ic_torch_on = 2131230901;
        public static final int ic_torch_on_pressed = 2131230902;
        public static final int ic_warning = 2131230903;
        public static final int ic_zoomed_in = 2131230904;
        public static final int ic_zoomed_in_pressed = 2131230905;
        public static final int ic_zoomed_out = 2131230906;
        public static final int ic_zoomed_out_pressed = 2131230907;
        public static final int progressbar_background;
        public static final int progressbar_progress;
        public static final int spark_scan_error_feedback_background = 2131230937;
        public static final int spark_scan_trigger_button_background = 2131230938;
        public static final int spark_scan_view_button_background_left;
        public static final int spark_scan_view_button_background_right;

        static {
            button_clear_highlights_background = 2131230818;
            button_exit_ripple = 2131230819;
            button_list_badge = 2131230820;
            button_list_ripple = 2131230821;
            button_shutter = 2131230822;
            button_shutter_pulsing_ring = 2131230823;
            ic_barcode_scanned = 2131230875;
            ic_barcode_unscanned = 2131230876;
            ic_barcode_unscanned_background = 2131230877;
            ic_barcode_wrong = 2131230878;
            ic_continuous_capture_mode = 2131230884;
            ic_flash_off = 2131230886;
            ic_flash_on = 2131230887;
            ic_handle = 2131230888;
            ic_left_hand_mode = 2131230889;
            ic_move_away = 2131230891;
            ic_move_closer = 2131230892;
            ic_right_hand_mode = 2131230893;
            ic_single_capture_mode = 2131230894;
            ic_spark_scan_fling_button = 2131230895;
            ic_spark_scan_view_button = 2131230896;
            ic_stop_scanning = 2131230897;
            ic_tap_anywhere = 2131230898;
            progressbar_background = 2131230933;
            progressbar_progress = 2131230934;
            spark_scan_view_button_background_left = 2131230939;
            spark_scan_view_button_background_right = 2131230940;
        }
    }

    public static final class id {
        private id() {
        }

        public static final int spark_capture_error_feedback_message;
        public static final int spark_capture_scan_button_icon;
        public static final int spark_capture_scan_button_text;
        public static final int spark_capture_trigger_continuous_mode_button;
        public static final int spark_capture_trigger_flash_button;
        public static final int spark_capture_trigger_hand_mode_button;

        static {
            spark_capture_error_feedback_message = 2131296514;
            spark_capture_scan_button_icon = 2131296515;
            spark_capture_scan_button_text = 2131296516;
            spark_capture_trigger_continuous_mode_button = 2131296517;
            spark_capture_trigger_flash_button = 2131296518;
            spark_capture_trigger_hand_mode_button = 2131296519;
        }
    }

    public static final class integer {
        private integer() {
        }

        public static final int belritra_thread_priority = 2131361798;
    }

    public static final class layout {
        private layout() {
        }

        public static final int hint_view = 2131492909;
        public static final int spark_scan_error_feedback_layout;
        public static final int spark_scan_view_button_expanded;
        public static final int spark_scan_view_button_triggers_layout;

        static {
            spark_scan_error_feedback_layout = 2131492942;
            spark_scan_view_button_expanded = 2131492943;
            spark_scan_view_button_triggers_layout = 2131492944;
        }
    }

    public static final class raw {
        private raw() {
        }

        public static final int barcode_count_failure;
        public static final int barcode_count_success;
        public static final int beep = 2131689474;
        public static final int selection_beep;
        public static final int spark_success_beep;

        static {
            barcode_count_failure = 2131689472;
            barcode_count_success = 2131689473;
            selection_beep = 2131689476;
            spark_success_beep = 2131689477;
        }
    }

    public static final class string {
        private string() {
        }

        public static final int barcodeCount_clear_title;
        public static final int barcodeCount_userGuidance_moveAway = 2131755040;
        public static final int barcodeCount_userGuidance_moveCloser = 2131755041;
        public static final int barcodeCount_userGuidance_tapAnywhere = 2131755042;
        public static final int button_exit_contentDescription;
        public static final int button_exit_label;
        public static final int button_list_badge_max;
        public static final int button_list_contentDescription;
        public static final int button_shutter_contentDescription;
        public static final int cd_camera_user_facing = 2131755073;
        public static final int cd_camera_world_facing = 2131755074;
        public static final int cd_torch_off = 2131755075;
        public static final int cd_torch_on = 2131755076;
        public static final int progressbar_count_format;
        public static final int spark_scan_continuous_mode_button = 2131755234;
        public static final int spark_scan_error_feedback_warning_icon = 2131755235;
        public static final int spark_scan_flash_button = 2131755236;
        public static final int spark_scan_hand_mode_button = 2131755237;
        public static final int spark_scan_resume_scanning;
        public static final int spark_scan_start_scanning;
        public static final int spark_scan_start_stop_button = 2131755240;
        public static final int spark_scan_stop_scanning;

        static {
            barcodeCount_clear_title = 2131755039;
            button_exit_contentDescription = 2131755051;
            button_exit_label = 2131755052;
            button_list_badge_max = 2131755054;
            button_list_contentDescription = 2131755055;
            button_shutter_contentDescription = 2131755068;
            progressbar_count_format = 2131755219;
            spark_scan_resume_scanning = 2131755238;
            spark_scan_start_scanning = 2131755239;
            spark_scan_stop_scanning = 2131755241;
        }
    }

    public static final class style {
        private style() {
        }

        public static final int DefaultBelritraHintStyle = 2131820717;
    }
}
