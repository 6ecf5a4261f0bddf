package com.calraria.liang.zhan;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131035043;
        public static int purple_500 = 2131035044;
        public static int purple_700 = 2131035045;
        public static int teal_200 = 2131035058;
        public static int teal_700 = 2131035059;
        public static int white = 2131035064;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add = 2131689499;
        public static int add_image = 2131689500;
        public static int add_new_contact = 2131689501;
        public static int add_sale_record = 2131689502;
        public static int all_records = 2131689503;
        public static int app_info = 2131689505;
        public static int app_name = 2131689506;
        public static int average_price = 2131689508;
        public static int business_overview = 2131689514;
        public static int cancel = 2131689522;
        public static int clear = 2131689526;
        public static int clear_form = 2131689527;
        public static int confirm = 2131689531;
        public static int confirm_delete = 2131689532;
        public static int confirm_delete_file = 2131689533;
        public static int confirm_delete_record = 2131689534;
        public static int contact_name = 2131689535;
        public static int contact_phone = 2131689536;
        public static int data_export = 2131689537;
        public static int data_import = 2131689538;
        public static int data_statistics = 2131689539;
        public static int date_range = 2131689540;
        public static int delete = 2131689543;
        public static int edit = 2131689545;
        public static int end_date = 2131689546;
        public static int error_title = 2131689549;
        public static int export_csv = 2131689550;
        public static int export_files_management = 2131689551;
        public static int export_json = 2131689552;
        public static int failed = 2131689556;
        public static int filter_contacts = 2131689557;
        public static int gross_weight = 2131689558;
        public static int home_title = 2131689560;
        public static int image_records = 2131689562;
        public static int import_data = 2131689563;
        public static int loading = 2131689567;
        public static int net_weight = 2131689733;
        public static int no_export_files = 2131689734;
        public static int no_records_found = 2131689735;
        public static int no_sale_records = 2131689736;
        public static int permission_camera = 2131689743;
        public static int permission_required = 2131689744;
        public static int permission_storage = 2131689745;
        public static int price_info = 2131689746;
        public static int purchase_date = 2131689747;
        public static int purchase_entry = 2131689748;
        public static int query_records = 2131689749;
        public static int query_sale_records = 2131689750;
        public static int quick_actions = 2131689751;
        public static int quick_query = 2131689752;
        public static int refresh = 2131689755;
        public static int remarks = 2131689756;
        public static int remarks_optional = 2131689757;
        public static int sale_date = 2131689758;
        public static int sale_management = 2131689759;
        public static int sale_statistics = 2131689760;
        public static int sale_total_price = 2131689761;
        public static int sale_unit_price = 2131689762;
        public static int sale_weight = 2131689763;
        public static int save = 2131689764;
        public static int save_purchase_record = 2131689765;
        public static int search = 2131689766;
        public static int search_contact_hint = 2131689767;
        public static int select_contact = 2131689772;
        public static int select_from_gallery = 2131689773;
        public static int select_image_source = 2131689774;
        public static int send_email = 2131689776;
        public static int settings = 2131689777;
        public static int share_file = 2131689778;
        public static int start_date = 2131689781;
        public static int statistics_info = 2131689785;
        public static int success = 2131689787;
        public static int take_photo = 2131689790;
        public static int tare_weight = 2131689791;
        public static int this_month = 2131689793;
        public static int this_week = 2131689794;
        public static int today = 2131689795;
        public static int today_stats = 2131689796;
        public static int total_amount = 2131689799;
        public static int total_price = 2131689800;
        public static int total_records = 2131689801;
        public static int total_weight = 2131689802;
        public static int unit_count = 2131689803;
        public static int unit_currency = 2131689804;
        public static int unit_images = 2131689805;
        public static int unit_price = 2131689806;
        public static int unit_price_per_weight = 2131689807;
        public static int unit_weight = 2131689808;
        public static int weight_info = 2131689809;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_LiangZhan = 2131755632;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;

        private xml() {
        }
    }
}
