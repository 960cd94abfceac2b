package bash.titaniridium.ibreath;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int bt_save = 2131296354;
        public static final int btn_cancel = 2131296355;
        public static final int btn_save = 2131296356;
        public static final int btn_start = 2131296357;
        public static final int chart = 2131296371;
        public static final int data_place = 2131296398;
        public static final int detail = 2131296411;
        public static final int etBreath = 2131296440;
        public static final int etDelay1 = 2131296441;
        public static final int etDelay2 = 2131296442;
        public static final int etExhalation = 2131296443;
        public static final int etHowlong = 2131296444;
        public static final int etName = 2131296445;
        public static final int et_text = 2131296446;
        public static final int exit = 2131296447;
        public static final int footer_layour = 2131296464;
        public static final int footer_place = 2131296465;
        public static final int graph = 2131296473;
        public static final int graph_palce = 2131296474;
        public static final int ibSave = 2131296485;
        public static final int ibSongBreath = 2131296486;
        public static final int ibSongDelay1 = 2131296487;
        public static final int ibSongDelay2 = 2131296488;
        public static final int ibSongExhalation = 2131296489;
        public static final int ibStart = 2131296490;
        public static final int ib_dilary = 2131296491;
        public static final int ib_kpvpmpparty_item_text = 2131296492;
        public static final int imag34eView5 = 2131296498;
        public static final int imageView123 = 2131296500;
        public static final int imageView3 = 2131296501;
        public static final int imageView4675 = 2131296502;
        public static final int imageView5095 = 2131296503;
        public static final int imageView567 = 2131296504;
        public static final int imageView5897 = 2131296505;
        public static final int imageView5qwe23 = 2131296506;
        public static final int imageView5ty86 = 2131296507;
        public static final int imageViewrt55 = 2131296508;
        public static final int ivSec = 2131296517;
        public static final int ivTimer = 2131296518;
        public static final int iv_PrivacyPolicy = 2131296519;
        public static final int iv_delete = 2131296520;
        public static final int iv_soudplay = 2131296521;
        public static final int iv_soundchecked = 2131296522;
        public static final int iv_upload = 2131296523;
        public static final int kpvpmp_area = 2131296526;
        public static final int kpvpmp_item_delete = 2131296527;
        public static final int kpvpmp_kp = 2131296528;
        public static final int kpvpmp_layout = 2131296529;
        public static final int kpvpmp_mp = 2131296530;
        public static final int kpvpmp_num = 2131296531;
        public static final int kpvpmp_vp = 2131296532;
        public static final int kpvpmpparty_layout = 2131296533;
        public static final int ll_kpvpmpparty = 2131296544;
        public static final int ll_kpvpmpparty_item_text = 2131296545;
        public static final int ll_soundSquare = 2131296546;
        public static final int ll_squarelist = 2131296547;
        public static final int ll_textline = 2131296548;
        public static final int ll_time = 2131296549;
        public static final int scrollView2 = 2131296670;
        public static final int scrollView3 = 2131296671;
        public static final int scrollView4 = 2131296672;
        public static final int spinner = 2131296718;
        public static final int tedfgxtView37 = 2131296754;
        public static final int tedfgxtView371 = 2131296755;
        public static final int tedfgxtView372 = 2131296756;
        public static final int tedfgxtView373 = 2131296757;
        public static final int tehnika = 2131296758;
        public static final int texdgtView8 = 2131296759;
        public static final int textVidfgew8 = 2131296767;
        public static final int textVidfgew811 = 2131296768;
        public static final int textVidfgew812 = 2131296769;
        public static final int textVidfgew813 = 2131296770;
        public static final int textVie123w34asd3 = 2131296771;
        public static final int textView = 2131296772;
        public static final int textView10 = 2131296773;
        public static final int textView11 = 2131296774;
        public static final int textView12 = 2131296775;
        public static final int textView1234 = 2131296776;
        public static final int textView13 = 2131296777;
        public static final int textView14 = 2131296778;
        public static final int textView15 = 2131296779;
        public static final int textView16 = 2131296780;
        public static final int textView17 = 2131296781;
        public static final int textView18 = 2131296782;
        public static final int textView19 = 2131296783;
        public static final int textView2 = 2131296784;
        public static final int textView20 = 2131296785;
        public static final int textView21 = 2131296786;
        public static final int textView212 = 2131296787;
        public static final int textView22 = 2131296788;
        public static final int textView23 = 2131296789;
        public static final int textView24 = 2131296790;
        public static final int textView25 = 2131296791;
        public static final int textView26 = 2131296792;
        public static final int textView27 = 2131296793;
        public static final int textView28 = 2131296794;
        public static final int textView29 = 2131296795;
        public static final int textView3 = 2131296796;
        public static final int textView30 = 2131296797;
        public static final int textView31 = 2131296798;
        public static final int textView32 = 2131296799;
        public static final int textView33 = 2131296800;
        public static final int textView341 = 2131296801;
        public static final int textView3411 = 2131296802;
        public static final int textView3412 = 2131296803;
        public static final int textView34123q = 2131296804;
        public static final int textView3413 = 2131296805;
        public static final int textView3414 = 2131296806;
        public static final int textView3415 = 2131296807;
        public static final int textView3416 = 2131296808;
        public static final int textView3417 = 2131296809;
        public static final int textView3418 = 2131296810;
        public static final int textView3419 = 2131296811;
        public static final int textView342 = 2131296812;
        public static final int textView3420 = 2131296813;
        public static final int textView3421 = 2131296814;
        public static final int textView343 = 2131296815;
        public static final int textView3433 = 2131296816;
        public static final int textView3434 = 2131296817;
        public static final int textView3441 = 2131296818;
        public static final int textView3442 = 2131296819;
        public static final int textView3443 = 2131296820;
        public static final int textView3444 = 2131296821;
        public static final int textView3445 = 2131296822;
        public static final int textView3446 = 2131296823;
        public static final int textView3447 = 2131296824;
        public static final int textView3448 = 2131296825;
        public static final int textView3449 = 2131296826;
        public static final int textView345 = 2131296827;
        public static final int textView346 = 2131296828;
        public static final int textView3461 = 2131296829;
        public static final int textView347 = 2131296830;
        public static final int textView348 = 2131296831;
        public static final int textView349 = 2131296832;
        public static final int textView34bgt5 = 2131296833;
        public static final int textView34ert4 = 2131296834;
        public static final int textView34jki8 = 2131296835;
        public static final int textView34q1 = 2131296836;
        public static final int textView34q2 = 2131296837;
        public static final int textView34q3 = 2131296838;
        public static final int textView34q4 = 2131296839;
        public static final int textView34q65 = 2131296840;
        public static final int textView34qw1 = 2131296841;
        public static final int textView34qw2 = 2131296842;
        public static final int textView34qw451 = 2131296843;
        public static final int textView34qwe1 = 2131296844;
        public static final int textView34qwe2 = 2131296845;
        public static final int textView34qwe45 = 2131296846;
        public static final int textView34rty7 = 2131296847;
        public static final int textView34sdssf = 2131296848;
        public static final int textView34sse = 2131296849;
        public static final int textView34ty6 = 2131296850;
        public static final int textView34ty7 = 2131296851;
        public static final int textView34tyu7 = 2131296852;
        public static final int textView34zx1 = 2131296853;
        public static final int textView35 = 2131296854;
        public static final int textView36 = 2131296855;
        public static final int textView37 = 2131296856;
        public static final int textView39 = 2131296857;
        public static final int textView4 = 2131296858;
        public static final int textView40 = 2131296859;
        public static final int textView41 = 2131296860;
        public static final int textView42 = 2131296861;
        public static final int textView43 = 2131296862;
        public static final int textView44 = 2131296863;
        public static final int textView45 = 2131296864;
        public static final int textView46 = 2131296865;
        public static final int textView47 = 2131296866;
        public static final int textView48 = 2131296867;
        public static final int textView5 = 2131296868;
        public static final int textView50 = 2131296869;
        public static final int textView52 = 2131296870;
        public static final int textView54 = 2131296871;
        public static final int textView56 = 2131296872;
        public static final int textView58 = 2131296873;
        public static final int textView6 = 2131296874;
        public static final int textView60 = 2131296875;
        public static final int textView62 = 2131296876;
        public static final int textView64 = 2131296877;
        public static final int textView7 = 2131296878;
        public static final int textView8 = 2131296879;
        public static final int textView81 = 2131296880;
        public static final int textView82 = 2131296881;
        public static final int textView83 = 2131296882;
        public static final int textView834521 = 2131296883;
        public static final int textView9 = 2131296884;
        public static final int textViewdfg34asd3 = 2131296885;
        public static final int textViewfd34rty6 = 2131296886;
        public static final int toMonitorKP = 2131296900;
        public static final int toSquare = 2131296901;
        public static final int toTriangle = 2131296902;
        public static final int tvTitle = 2131296915;
        public static final int tv_item = 2131296916;
        public static final int tv_kpvpmpparty_item_text = 2131296917;
        public static final int tv_linck = 2131296918;
        public static final int tv_partynum = 2131296919;
        public static final int tv_sound = 2131296920;
        public static final int tv_textline = 2131296921;
        public static final int tv_timeview = 2131296922;

        private id() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int purple_200 = 2131100272;
        public static final int purple_500 = 2131100273;
        public static final int purple_700 = 2131100274;
        public static final int teal_200 = 2131100287;
        public static final int teal_700 = 2131100288;
        public static final int white = 2131100291;

        private color() {
        }
    }

    public static final class string {
        public static final int Bear = 2131886080;
        public static final int Breath = 2131886081;
        public static final int Buteyko_method = 2131886082;
        public static final int CP = 2131886083;
        public static final int Cancel = 2131886084;
        public static final int Close = 2131886085;
        public static final int Dilary = 2131886086;
        public static final int MP = 2131886087;
        public static final int Measure_kp = 2131886088;
        public static final int Measure_kpvpmp = 2131886089;
        public static final int Measure_vp = 2131886090;
        public static final int Measurement_technique = 2131886091;
        public static final int Methodology = 2131886092;
        public static final int Rest = 2131886093;
        public static final int Resting = 2131886094;
        public static final int Save = 2131886095;
        public static final int Schedule = 2131886096;
        public static final int Square = 2131886097;
        public static final int Start = 2131886098;
        public static final int Start_kp = 2131886099;
        public static final int Start_vp = 2131886100;
        public static final int Stop = 2131886101;
        public static final int Suare_descript = 2131886102;
        public static final int Theory = 2131886103;
        public static final int Triangle = 2131886104;
        public static final int VP = 2131886105;
        public static final int Wolf = 2131886106;
        public static final int _10 = 2131886107;
        public static final int _300 = 2131886108;
        public static final int _5 = 2131886109;
        public static final int app_name = 2131886138;
        public static final int delay = 2131886150;
        public static final int delete = 2131886151;
        public static final int description_text_dilary = 2131886152;
        public static final int enter_name = 2131886153;
        public static final int exhalation = 2131886156;
        public static final int inwork = 2131886162;
        public static final int meter_CPVPMP = 2131886197;
        public static final int monitor = 2131886198;
        public static final int name = 2131886261;
        public static final int privacy_policy = 2131886267;
        public static final int saved = 2131886268;
        public static final int sec = 2131886273;
        public static final int sound = 2131886276;
        public static final int stopwatch = 2131886278;
        public static final int timer = 2131886279;
        public static final int training_time = 2131886280;
        public static final int upload = 2131886281;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_IBreath = 2131952152;

        private style() {
        }
    }

    public static final class array {
        public static final int time = 2130903040;

        private array() {
        }
    }

    public static final class drawable {
        public static final int btn_radio_off_holo = 2131230846;
        public static final int btn_radio_on_holo = 2131230849;
        public static final int buteiko = 2131230852;
        public static final int buteiko2 = 2131230853;
        public static final int buteiko3 = 2131230854;
        public static final int buteiko4 = 2131230855;
        public static final int buteiko5 = 2131230856;
        public static final int buteiko6 = 2131230857;
        public static final int buteiko7 = 2131230858;
        public static final int buteito2 = 2131230859;
        public static final int dilary = 2131230865;
        public static final int dilary_background = 2131230866;
        public static final int ic_launcher_background = 2131230871;
        public static final int ic_launcher_foreground = 2131230872;
        public static final int ic_media_pause = 2131230876;
        public static final int ic_media_play = 2131230877;
        public static final int paper_background = 2131230954;
        public static final int play = 2131230955;
        public static final int sec_background = 2131230956;
        public static final int stop = 2131230957;
        public static final int tetra_background = 2131230959;
        public static final int timer_background = 2131230960;
        public static final int yoga_background = 2131230963;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_add_update_dilary = 2131492892;
        public static final int activity_buteiko_details = 2131492893;
        public static final int activity_main = 2131492894;
        public static final int activity_measurement_technique = 2131492895;
        public static final int activity_monitor_kp = 2131492896;
        public static final int activity_monitor_kpgraph = 2131492897;
        public static final int activity_sound_square = 2131492898;
        public static final int activity_square = 2131492899;
        public static final int activity_square_old = 2131492900;
        public static final int activity_square_save = 2131492901;
        public static final int activity_triangle = 2131492902;
        public static final int footer = 2131492919;
        public static final int kpvpmp = 2131492920;
        public static final int kpvpmpparty = 2131492921;
        public static final int kpvpmpparty_item = 2131492922;
        public static final int kpvpmpparty_item_text = 2131492923;
        public static final int soundsquare_line = 2131492984;
        public static final int textimage_line = 2131492986;
        public static final int textline = 2131492987;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_monitor_detail = 2131623936;
        public static final int menu_monitor_kp = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int dilary = 2131689472;
        public static final int dilary_foreground = 2131689473;
        public static final int dilary_round = 2131689474;
        public static final int ic_launcher = 2131689475;
        public static final int ic_launcher_foreground = 2131689476;
        public static final int ic_launcher_round = 2131689477;
        public static final int paper = 2131689478;
        public static final int paper_foreground = 2131689479;
        public static final int paper_round = 2131689480;
        public static final int sec = 2131689481;
        public static final int sec_foreground = 2131689482;
        public static final int sec_round = 2131689483;
        public static final int tetr = 2131689484;
        public static final int tetr_round = 2131689485;
        public static final int tetra = 2131689486;
        public static final int tetra_foreground = 2131689487;
        public static final int tetra_round = 2131689488;
        public static final int timer = 2131689489;
        public static final int timer_foreground = 2131689490;
        public static final int timer_round = 2131689491;
        public static final int yoga = 2131689492;
        public static final int yoga_foreground = 2131689493;
        public static final int yoga_round = 2131689494;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int ayfon_sms = 2131820544;
        public static final int korotkiy = 2131820545;
        public static final int korotkiy_chpok = 2131820546;
        public static final int korotkiy_zvuk = 2131820547;
        public static final int korotkiy_zvuk_android = 2131820548;
        public static final int korotkoe_uvedomlenie = 2131820549;
        public static final int korotkoe_uvedomlenie2 = 2131820550;
        public static final int neobyichnoe_uvedomlenie = 2131820551;
        public static final int opoveschenie = 2131820552;
        public static final int priyatnaya_melodiya = 2131820553;
        public static final int uvedomlenie = 2131820554;
        public static final int uvedomlenie10 = 2131820555;
        public static final int uvedomlenie11 = 2131820556;
        public static final int uvedomlenie13 = 2131820557;
        public static final int uvedomlenie14 = 2131820558;
        public static final int uvedomlenie2 = 2131820559;
        public static final int uvedomlenie4 = 2131820560;
        public static final int uvedomlenie6 = 2131820561;
        public static final int uvedomlenie7 = 2131820562;
        public static final int uvedomlenie9 = 2131820563;
        public static final int zvuk_sms = 2131820564;
        public static final int zvuk_sms1 = 2131820565;

        private raw() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
