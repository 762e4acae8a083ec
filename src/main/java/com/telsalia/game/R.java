package com.telsalia.game;

public final class R {

    public static final class color {
        public static int bgGame = 2131034153;
        public static int gameStyleColor = 2131034226;
        public static int gameStyleLight = 2131034227;
        public static int gameWarningColor = 2131034228;

        private color() {
        }
    }

    private R() {
    }

    public static final class drawable {
        public static int banner_day_rank = 2131165353;
        public static int btn_arrow_right = 2131165382;
        public static int button_game_day = 2131165423;
        public static int button_game_fan = 2131165424;
        public static int button_game_issue_green = 2131165425;
        public static int button_game_issue_yellow = 2131165426;
        public static int button_game_join_orange = 2131165427;
        public static int button_game_msg = 2131165428;
        public static int button_game_new = 2131165429;
        public static int button_game_step_red = 2131165430;
        public static int button_game_step_style = 2131165431;
        public static int button_game_tips = 2131165432;
        public static int button_game_warn = 2131165433;
        public static int day_rank_bg2 = 2131165463;
        public static int game_ad_circle = 2131165525;
        public static int game_back_black = 2131165526;
        public static int game_back_white = 2131165527;
        public static int game_banner3 = 2131165528;
        public static int game_banner6 = 2131165529;
        public static int game_dialog_top = 2131165530;
        public static int game_down = 2131165531;
        public static int game_hot = 2131165532;
        public static int game_reward_get = 2131165533;
        public static int game_reward_get2 = 2131165534;
        public static int game_search = 2131165535;
        public static int game_share = 2131165536;
        public static int game_sign = 2131165537;
        public static int game_task = 2131165539;
        public static int game_tuijian_red = 2131165540;
        public static int game_tuijian_yellow = 2131165541;
        public static int game_user_circle = 2131165542;
        public static int game_user_info = 2131165543;
        public static int selector_color_tab_game = 2131165702;
        public static int selector_icon_game_address = 2131165703;
        public static int selector_icon_game_discover = 2131165704;
        public static int selector_icon_game_home = 2131165705;
        public static int selector_icon_game_session = 2131165706;
        public static int store_tab_address_normal = 2131165764;
        public static int store_tab_address_select = 2131165765;
        public static int store_tab_discover_normal = 2131165766;
        public static int store_tab_discover_select = 2131165767;
        public static int store_tab_game = 2131165770;
        public static int store_tab_home_normal = 2131165771;
        public static int store_tab_home_select = 2131165772;
        public static int store_tab_session_normal = 2131165773;
        public static int store_tab_session_select = 2131165774;
        public static int style_border_game_join = 2131165778;
        public static int style_button_game_join = 2131165779;

        private drawable() {
        }
    }

    public static final class layout {
        public static int dialog_game_tips = 2131493022;
        public static int game_home_activity = 2131493076;
        public static int game_home_item = 2131493077;
        public static int game_item_fragment = 2131493078;
        public static int game_item_item = 2131493079;
        public static int game_joined_activity = 2131493081;
        public static int game_joined_item_green = 2131493082;
        public static int game_joined_item_yellow = 2131493083;
        public static int game_list_activity = 2131493084;
        public static int game_list_fragment = 2131493085;
        public static int game_list_item = 2131493086;
        public static int game_list_item_fast = 2131493087;
        public static int game_mine_fragment = 2131493088;
        public static int game_search_activity = 2131493089;
        public static int game_show_activity = 2131493090;
        public static int game_show_fragment = 2131493091;
        public static int game_show_header = 2131493092;
        public static int game_show_item = 2131493093;
        public static int game_view_activity = 2131493095;
        public static int game_view_fragment = 2131493096;
        public static int game_view_rank_grid = 2131493097;
        public static int game_view_rank_item = 2131493098;
        public static int game_view_reward_header = 2131493099;
        public static int game_view_reward_item = 2131493100;

        private layout() {
        }
    }

    public static final class id {
        public static int aboutUsBox = 2131296281;
        public static int actionBox = 2131296319;
        public static int activityBox = 2131296344;
        public static int activityImage = 2131296345;
        public static int activityMainBox = 2131296346;
        public static int adName = 2131296353;
        public static int agreementBox = 2131296369;
        public static int allMoney = 2131296379;
        public static int allMoneyBox = 2131296380;
        public static int allStore = 2131296385;
        public static int allStoreBox = 2131296386;
        public static int app_bar = 2131296399;
        public static int avatar = 2131296441;
        public static int avgMoney = 2131296443;
        public static int award = 2131296444;
        public static int back = 2131296446;
        public static int bannerIcon = 2131296455;
        public static int bannerText = 2131296457;
        public static int btnJoin = 2131296500;
        public static int btnLogin = 2131296501;
        public static int btnSure = 2131296512;
        public static int day = 2131296630;
        public static int dayBox = 2131296631;
        public static int dayRankBox = 2131296632;
        public static int down = 2131296676;
        public static int earnMoney = 2131296737;
        public static int endTime = 2131296755;
        public static int fan = 2131296773;
        public static int firstDesc = 2131296783;
        public static int fragmentMainBox = 2131296807;
        public static int gameTips = 2131296815;
        public static int gridRank = 2131296832;
        public static int imageCache = 2131296872;
        public static int infoBox = 2131296889;
        public static int intro = 2131296896;
        public static int issue = 2131296909;
        public static int itemBox = 2131296912;
        public static int joined = 2131296922;
        public static int joinedBox = 2131296923;
        public static int line = 2131296938;
        public static int list = 2131296945;
        public static int main = 2131296966;
        public static int masterBox = 2131296973;
        public static int masterUid = 2131296977;
        public static int menu = 2131297001;
        public static int menuCenter = 2131297002;
        public static int menuGroup = 2131297004;
        public static int menuHome = 2131297005;
        public static int menuMine = 2131297007;
        public static int menuStore = 2131297009;
        public static int menuTalk = 2131297010;
        public static int mineAssets = 2131297018;
        public static int mineTeam = 2131297020;
        public static int newGame = 2131297120;
        public static int nickname = 2131297127;
        public static int openVip = 2131297158;
        public static int overView = 2131297180;
        public static int pager = 2131297196;
        public static int password = 2131297205;
        public static int passwordBox = 2131297206;
        public static int playInfo = 2131297235;
        public static int privacyBox = 2131297252;
        public static int progress = 2131297255;
        public static int recycler = 2131297278;
        public static int refresh = 2131297279;
        public static int regRule = 2131297284;
        public static int regRuleUrlA = 2131297285;
        public static int regRuleUrlB = 2131297286;
        public static int reward = 2131297311;
        public static int rewardBox = 2131297313;
        public static int rewardGet = 2131297315;
        public static int search = 2131297353;
        public static int searchBox = 2131297355;
        public static int searchBtn = 2131297356;
        public static int searchHot = 2131297358;
        public static int searchTask = 2131297359;
        public static int searchText = 2131297360;
        public static int setting = 2131297408;
        public static int showMoney = 2131297431;
        public static int signBox = 2131297439;
        public static int signReward = 2131297447;
        public static int step = 2131297514;
        public static int swipeRefresh = 2131297541;
        public static int tab = 2131297542;
        public static int tabs = 2131297544;
        public static int taskBox = 2131297566;
        public static int text = 2131297617;
        public static int tips = 2131297644;
        public static int title = 2131297645;
        public static int titleBox = 2131297646;
        public static int trialInfo = 2131297671;
        public static int unreadTips = 2131297706;
        public static int username = 2131297722;
        public static int usernameBox = 2131297723;
        public static int vipBox = 2131297743;
        public static int warningBox = 2131297752;
        public static int warningBoxTask = 2131297753;
        public static int weChatLogin = 2131297760;

        private id() {
        }
    }
}
