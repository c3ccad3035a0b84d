package com.telvoria.prijenosnice;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771996;
        private anim() {}
    }

    public static final class array {
        public static int status_options = 2130903046;
        private array() {}
    }

    public static final class color {
        public static int black = 2131099682;
        public static int dark_background = 2131099697;
        public static int dark_text = 2131099698;
        public static int error = 2131099741;
        public static int gray = 2131099746;
        public static int telvoria_znak_background = 2131099749;
        public static int light_text = 2131099750;
        public static int prijenosnice_logo_background = 2131100407;
        public static int primary = 2131100408;
        public static int primary_dynamic = 2131100411;
        public static int purple_500 = 2131100418;
        public static int purple_700 = 2131100419;
        public static int red = 2131100420;
        public static int teal_200 = 2131100433;
        public static int teal_700 = 2131100434;
        public static int white = 2131100437;
        public static int zelena = 2131100438;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int fab_margin = 2131165334;
        private dimen() {}
    }

    public static final class drawable {
        public static int add_24dp_ea3323_fill0_wght400_grad0_opsz24 = 2131230840;
        public static int add_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230841;
        public static int add_box_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230842;
        public static int barcode_scanner_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131230852;
        public static int barcode_scanner_24dp_ea3323_fill0_wght400_grad0_opsz24 = 2131230853;
        public static int barcode_scanner_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230854;
        public static int baseline_check_box_24 = 2131230855;
        public static int baseline_clear_24 = 2131230856;
        public static int baseline_fingerprint_24 = 2131230857;
        public static int button_ripple = 2131230866;
        public static int circle_background = 2131230867;
        public static int circle_check_box_bijela = 2131230868;
        public static int close_24dp_ea3323_fill0_wght400_grad0_opsz24 = 2131230869;
        public static int close_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230870;
        public static int computer_24dp_000000_fill0_wght400_grad0_opsz24 = 2131230871;
        public static int delete_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131230872;
        public static int delete_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230873;
        public static int drawable = 2131230879;
        public static int edit_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230880;
        public static int edit_square_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230881;
        public static int filter_alt_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131230882;
        public static int filter_alt_24dp_ea3323_fill0_wght400_grad0_opsz24 = 2131230883;
        public static int filter_alt_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230884;
        public static int ic_archive = 2131230887;
        public static int ic_check_box_24 = 2131230895;
        public static int ic_check_circle_outline_72 = 2131230896;
        public static int ic_clear = 2131230897;
        public static int ic_clear_red = 2131230899;
        public static int ic_delete = 2131230901;
        public static int ic_launcher_background = 2131230903;
        public static int ic_launcher_foreground = 2131230904;
        public static int ic_read = 2131230912;
        public static int ic_share = 2131230914;
        public static int ic_sync = 2131230915;
        public static int ic_toggle_selector = 2131230916;
        public static int ic_wifi_off = 2131230917;
        public static int ic_wifi_on = 2131230918;
        public static int telvoria_knjigovodstveni_programi_transparent = 2131230920;
        public static int telvoria_znak_transparent = 2131230921;
        public static int license_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230922;
        public static int login_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131230923;
        public static int login_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230924;
        public static int logout_24dp_000000_fill0_wght400_grad0_opsz24 = 2131230925;
        public static int logout_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230926;
        public static int passkey_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131230999;
        public static int receipt_long_off_24dp_000000_fill0_wght400_grad0_opsz24 = 2131231000;
        public static int receipt_long_off_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131231001;
        public static int rounded_background = 2131231002;
        public static int save_24dp_ea3323_fill0_wght400_grad0_opsz24 = 2131231003;
        public static int save_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131231004;
        public static int search_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131231005;
        public static int settings_24dp_5f6368_fill0_wght400_grad0_opsz24 = 2131231006;
        public static int settings_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131231007;
        public static int warehouse_24dp_000000_fill0_wght400_grad0_opsz24 = 2131231011;
        public static int warehouse_24dp_ffffff_fill0_wght400_grad0_opsz24 = 2131231012;
        private drawable() {}
    }

    public static final class id {
        public static int FirstFragment = 2131296261;
        public static int SecondFragment = 2131296269;
        public static int action_FirstFragment_to_SecondFragment = 2131296310;
        public static int action_SecondFragment_to_FirstFragment = 2131296311;
        public static int action_azuriranje = 2131296312;
        public static int action_fingerprint = 2131296323;
        public static int action_izmjene = 2131296325;
        public static int action_licenciranje = 2131296326;
        public static int action_server_settings = 2131296332;
        public static int action_settings = 2131296333;
        public static int autoCompleteTextView = 2131296366;
        public static int btnAdminOtključaj = 2131296383;
        public static int btnBrišiStavku = 2131296384;
        public static int btnCancel = 2131296385;
        public static int btnCopyToClipboard = 2131296386;
        public static int btnDelete = 2131296387;
        public static int btnDeleteProfile = 2131296388;
        public static int btnFilter = 2131296389;
        public static int btnFindBC = 2131296390;
        public static int btnHideKeyboard = 2131296391;
        public static int btnLogin = 2131296392;
        public static int btnMinus = 2131296393;
        public static int btnNaJedan = 2131296394;
        public static int btnNovi = 2131296395;
        public static int btnObriši = 2131296396;
        public static int btnObrišiLic = 2131296397;
        public static int btnObrišiLicencu = 2131296398;
        public static int btnPlus = 2131296399;
        public static int btnSave = 2131296400;
        public static int btnSaveProfile = 2131296401;
        public static int btnScan = 2131296402;
        public static int btnSpremi = 2131296403;
        public static int btnSpremiUDownload = 2131296404;
        public static int btnUčitajSaWeba = 2131296405;
        public static int btn_send_web = 2131296406;
        public static int button_first = 2131296408;
        public static int button_second = 2131296409;
        public static int cardArtikli = 2131296413;
        public static int cardIzlaz = 2131296414;
        public static int cardLicenciranje = 2131296415;
        public static int cardPostavkeServera = 2131296416;
        public static int cardPrijavaOperatera = 2131296417;
        public static int cardPrijenosnice = 2131296418;
        public static int cardStanjeMat = 2131296419;
        public static int cardStanjePOS = 2131296420;
        public static int cardViewUkupno = 2131296421;
        public static int cardViewZaglavlje = 2131296422;
        public static int cardZaglavlje = 2131296423;
        public static int clear_license = 2131296437;
        public static int color_black = 2131296444;
        public static int color_blue = 2131296445;
        public static int color_custom = 2131296446;
        public static int color_green = 2131296447;
        public static int color_group = 2131296448;
        public static int color_red = 2131296449;
        public static int container = 2131296453;
        public static int device_name = 2131296478;
        public static int drawer_layout = 2131296495;
        public static int etAdminPasword = 2131296511;
        public static int etBarkod = 2131296512;
        public static int etBroj = 2131296513;
        public static int etBrojMaloprodaje = 2131296514;
        public static int etDatabaseName = 2131296515;
        public static int etDatum = 2131296516;
        public static int etDoDatuma = 2131296517;
        public static int etInstanceName = 2131296518;
        public static int etKoličina = 2131296519;
        public static int etLicense = 2131296520;
        public static int etNaziv = 2131296521;
        public static int etOdDatuma = 2131296522;
        public static int etOpis1 = 2131296523;
        public static int etOpis2 = 2131296524;
        public static int etPassword = 2131296525;
        public static int etProfileName = 2131296526;
        public static int etSearch = 2131296527;
        public static int etServerName = 2131296528;
        public static int etSifra = 2131296529;
        public static int etUsername = 2131296530;
        public static int fabSaveProfile = 2131296534;
        public static int fabScan = 2131296535;
        public static int fabSpremi = 2131296536;
        public static int fabTestVeze = 2131296537;
        public static int fabZavršena = 2131296538;
        public static int imageView = 2131296583;
        public static int imeFirme = 2131296584;
        public static int imgStatus = 2131296585;
        public static int ivSync = 2131296594;
        public static int lblKoličina = 2131296599;
        public static int linija = 2131296606;
        public static int llButtons = 2131296609;
        public static int llHeader = 2131296610;
        public static int llStanje = 2131296611;
        public static int llVpcMpc = 2131296612;
        public static int loading = 2131296613;
        public static int logoImageView = 2131296615;
        public static int menu_delete = 2131296644;
        public static int menu_select_all = 2131296645;
        public static int menu_separator = 2131296646;
        public static int mnuNastaviScan = 2131296650;
        public static int mnuNeKoristiTežBC2129 = 2131296651;
        public static int mnuPostavke = 2131296652;
        public static int mnuPrikazDatUređ = 2131296653;
        public static int mnuPrikazMPC = 2131296654;
        public static int mnuPrikazStanjaMalop = 2131296655;
        public static int mnuPrikazStanjaUSkl = 2131296656;
        public static int mnuPrikazStanjaVelep = 2131296657;
        public static int mnuPrikazURLVeze = 2131296658;
        public static int mnuPrikazVPC = 2131296659;
        public static int mnuPrikazZadNabCj = 2131296660;
        public static int mnuSumirajStavke = 2131296661;
        public static int mnu_brisanje = 2131296662;
        public static int mnu_dodaj = 2131296663;
        public static int mnu_scan = 2131296664;
        public static int mnu_sort_naziv = 2131296665;
        public static int mnu_sort_sifra = 2131296666;
        public static int mnu_spremi = 2131296667;
        public static int mnu_završena = 2131296668;
        public static int nav_artikli = 2131296700;
        public static int nav_graph = 2131296702;
        public static int nav_header_image = 2131296703;
        public static int nav_header_subtitle = 2131296704;
        public static int nav_header_subtitle1 = 2131296705;
        public static int nav_header_title = 2131296706;
        public static int nav_izlaz = 2131296708;
        public static int nav_licenciranje = 2131296709;
        public static int nav_prijava = 2131296710;
        public static int nav_prijenosnice = 2131296711;
        public static int nav_stanje_mat = 2131296712;
        public static int nav_stanje_pos = 2131296713;
        public static int nav_unos_servera = 2131296714;
        public static int nav_view = 2131296715;
        public static int rectangle_at_the_left = 2131296773;
        public static int rectangle_at_the_leftUk = 2131296774;
        public static int recyclerView = 2131296776;
        public static int regBroj = 2131296777;
        public static int root = 2131296786;
        public static int rvPrijenosnice = 2131296790;
        public static int rvProfiles = 2131296791;
        public static int rvStanje = 2131296792;
        public static int save_license = 2131296793;
        public static int selectionIcon = 2131296816;
        public static int send_bluetooth = 2131296818;
        public static int send_email = 2131296819;
        public static int send_email_licence = 2131296820;
        public static int serial_number = 2131296821;
        public static int switchZaEDI = 2131296863;
        public static int switchZavrsena = 2131296864;
        public static int switch_flashlight = 2131296865;
        public static int textInputLayout = 2131296883;
        public static int textview_first = 2131296897;
        public static int textview_second = 2131296898;
        public static int tiPassword = 2131296899;
        public static int tiUserName = 2131296900;
        public static int toolbar = 2131296906;
        public static int topLayout = 2131296908;
        public static int tvBarkod = 2131296922;
        public static int tvBroj = 2131296923;
        public static int tvCijena = 2131296924;
        public static int tvDatum = 2131296925;
        public static int tvDatumVrijeme = 2131296926;
        public static int tvDo = 2131296927;
        public static int tvEmail = 2131296928;
        public static int tvImeKomitŠifra = 2131296929;
        public static int tvImeServera = 2131296930;
        public static int tvJedMjere = 2131296931;
        public static int tvKoličina = 2131296932;
        public static int tvLblMPC = 2131296933;
        public static int tvLblStanje = 2131296934;
        public static int tvLblVPC = 2131296935;
        public static int tvLblZadNabCj = 2131296936;
        public static int tvMPC = 2131296937;
        public static int tvNaziv = 2131296938;
        public static int tvNazivArtikla = 2131296939;
        public static int tvNazivFirme = 2131296940;
        public static int tvNazivMat = 2131296941;
        public static int tvNoData = 2131296942;
        public static int tvObradio = 2131296943;
        public static int tvOd = 2131296944;
        public static int tvOperater = 2131296945;
        public static int tvOpis1 = 2131296946;
        public static int tvOpis2 = 2131296947;
        public static int tvProfileName = 2131296948;
        public static int tvRedniBroj = 2131296949;
        public static int tvServerDetails = 2131296950;
        public static int tvSifra = 2131296951;
        public static int tvSifraMat = 2131296952;
        public static int tvStanjeUSkl = 2131296953;
        public static int tvURLVeza = 2131296954;
        public static int tvUkupn = 2131296955;
        public static int tvUkupnaKoličina = 2131296956;
        public static int tvUkupnaVrijednoat = 2131296957;
        public static int tvUređaj = 2131296958;
        public static int tvVPC = 2131296959;
        public static int tvZaEdi = 2131296960;
        public static int tvZadNabCj = 2131296961;
        public static int tvZavrsena = 2131296962;
        public static int tvlUkupnaKoličina = 2131296963;
        public static int tvlUkupnaVrijednoat = 2131296964;
        public static int tvlUkupno = 2131296965;
        public static int txtChangeLog = 2131296966;
        public static int zxing_barcode_scanner = 2131296992;
        public static int zxing_barcode_surface = 2131296993;
        public static int zxing_status_view = 2131297002;
        public static int zxing_viewfinder_view = 2131297003;
        private id() {}
    }

    public static final class layout {
        public static int activity_custom_scanner = 2131492892;
        public static int activity_device_info = 2131492893;
        public static int activity_device_infos = 2131492894;
        public static int activity_edit_artikal = 2131492895;
        public static int activity_izmjene = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_pregled_artikala = 2131492898;
        public static int activity_prijava_korisnika = 2131492899;
        public static int activity_prijenosnica_stavke = 2131492900;
        public static int activity_prijenosnice = 2131492901;
        public static int activity_prijenosnice_pregledn = 2131492902;
        public static int activity_splash = 2131492903;
        public static int activity_sql_settings = 2131492904;
        public static int activity_stanje_artikla = 2131492905;
        public static int custom_barcode_scanner = 2131492908;
        public static int custom_dropdown_item = 2131492910;
        public static int fragment_first = 2131492927;
        public static int fragment_second = 2131492928;
        public static int item_artikal = 2131492931;
        public static int item_prijenosnica = 2131492932;
        public static int item_prijenosnica_s = 2131492933;
        public static int item_stanje_artikla = 2131492934;
        public static int nav_header_main = 2131492986;
        public static int profile_list_item = 2131492993;
        private layout() {}
    }

    public static final class menu {
        public static int color_menu = 2131623936;
        public static int context_menu = 2131623937;
        public static int drawer_menu = 2131623938;
        public static int main_menu = 2131623939;
        public static int prijenosnice_menu = 2131623940;
        public static int prijenosnice_pregled_menu = 2131623941;
        public static int prijenosnice_stavke_menu = 2131623942;
        public static int sort_menu = 2131623943;
        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int telvoria_znak = 2131689474;
        public static int telvoria_znak_foreground = 2131689475;
        public static int telvoria_znak_round = 2131689476;
        public static int prijenosnice_telvoria_512 = 2131689477;
        public static int prijenosnice_telvoria_512_foreground = 2131689478;
        public static int prijenosnice_telvoria_512_round = 2131689479;
        public static int prijenosnice_logo = 2131689480;
        public static int prijenosnice_logo_foreground = 2131689481;
        public static int prijenosnice_logo_round = 2131689482;
        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;
        private navigation() {}
    }

    public static final class string {
        public static int action_sign_in = 2131951643;
        public static int action_sign_in_short = 2131951644;
        public static int app_name = 2131951646;
        public static int first_fragment_label = 2131951689;
        public static int invalid_password = 2131951695;
        public static int invalid_username = 2131951696;
        public static int licenciranje = 2131951707;
        public static int liencaizbrisana = 2131951708;
        public static int login_failed = 2131951709;
        public static int lorem_ipsum = 2131951710;
        public static int navigation_drawer_close = 2131951813;
        public static int navigation_drawer_open = 2131951814;
        public static int next = 2131951815;
        public static int previous = 2131951821;
        public static int prompt_email = 2131951822;
        public static int prompt_password = 2131951823;
        public static int second_fragment_label = 2131951829;
        public static int title_activity_login = 2131951833;
        public static int turn_off_flashlight = 2131951834;
        public static int turn_on_flashlight = 2131951835;
        public static int welcome = 2131951843;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2132017163;
        public static int AppTheme_NoActionBar = 2132017164;
        public static int ButtonStyle = 2132017441;
        public static int EditTextStyle = 2132017445;
        public static int TextViewStyle = 2132017679;
        public static int ThemeOverlay_Toolbar_White = 2132017899;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int filepaths = 2132148226;
        private xml() {}
    }
}
