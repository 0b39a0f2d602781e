package com.pridano;

/**
 * Wrapper class for resource constants.
 */
public final class R {

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 0x7f010000;
        public static final int metaButtonBarStyle = 0x7f010001;
    }
    public static final class dimen {
        public static final int instructions_text_size = 0x7f020000;
        public static final int score_space = 0x7f020001;
    }
    public static final class drawable {
        public static final int blue_ball = 0x7f030000;
        public static final int blue_ball_para_icon = 0x7f030001;
        public static final int buraco_amarelo = 0x7f030002;
        public static final int buraco_amarelo_para_icon = 0x7f030003;
        public static final int buraco_azul = 0x7f030004;
        public static final int buraco_azul_para_icon = 0x7f030005;
        public static final int buraco_verde = 0x7f030006;
        public static final int buraco_verde_para_icon = 0x7f030007;
        public static final int buraco_vermelho = 0x7f030008;
        public static final int buraco_vermelho_para_icon = 0x7f030009;
        public static final int button_play = 0x7f03000a;
        public static final int cinco = 0x7f03000b;
        public static final int dois = 0x7f03000c;
        public static final int green_ball = 0x7f03000d;
        public static final int green_ball_para_icon = 0x7f03000e;
        public static final int high_score = 0x7f03000f;
        public static final int ic_action_volume_muted = 0x7f030010;
        public static final int ic_action_volume_on = 0x7f030011;
        public static final int ic_launcher = 0x7f030012;
        public static final int info = 0x7f030013;
        public static final int nove = 0x7f030014;
        public static final int oito = 0x7f030015;
        public static final int quatro = 0x7f030016;
        public static final int red_ball = 0x7f030017;
        public static final int red_ball_para_icon = 0x7f030018;
        public static final int score = 0x7f030019;
        public static final int seis = 0x7f03001a;
        public static final int sete = 0x7f03001b;
        public static final int thrower_balls = 0x7f03001c;
        public static final int titulo = 0x7f03001d;
        public static final int tres = 0x7f03001e;
        public static final int um = 0x7f03001f;
        public static final int yellow_ball = 0x7f030020;
        public static final int yellow_ball_para_icon = 0x7f030021;
        public static final int zero = 0x7f030022;
    }
    public static final class id {
        public static final int adViewLayoutMain2 = 0x7f040000;
        public static final int bola = 0x7f040001;
        public static final int buracoAmarelo = 0x7f040002;
        public static final int buracoAzul = 0x7f040003;
        public static final int buracoVerde = 0x7f040004;
        public static final int buracoVermelho = 0x7f040005;
        public static final int gameLayout = 0x7f040006;
        public static final int game_icon_image_view = 0x7f040007;
        public static final int hightscore_centenas = 0x7f040008;
        public static final int hightscore_dezenas = 0x7f040009;
        public static final int hightscore_milhares = 0x7f04000a;
        public static final int hightscore_unidades = 0x7f04000b;
        public static final int instructions_layout = 0x7f04000c;
        public static final int scoreZone = 0x7f04000d;
        public static final int score_centenas = 0x7f04000e;
        public static final int score_dezenas = 0x7f04000f;
        public static final int score_milhares = 0x7f040010;
        public static final int score_unidades = 0x7f040011;
        public static final int scrollView1 = 0x7f040012;
        public static final int sound_btn = 0x7f040014;
        public static final int soundZone = 0x7f040013;
        public static final int tapToPlay = 0x7f040015;
        public static final int throwBalls = 0x7f040016;
        public static final int titulo = 0x7f040017;
    }
    public static final class layout {
        public static final int activity_game = 0x7f050000;
        public static final int activity_main = 0x7f050001;
        public static final int activity_show_instructions = 0x7f050002;
    }
    public static final class raw {
        public static final int cartoon_slide_whistle_ascend_version_2 = 0x7f060000;
        public static final int cave_ambience_with_running_water_drips_and_howling_wind_outside = 0x7f060001;
        public static final int water_splash_4 = 0x7f060002;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int how_to_play = 0x7f070001;
        public static final int soundsReference = 0x7f070002;
        public static final int title_activity_game = 0x7f070003;
        public static final int title_activity_show_instructions = 0x7f070004;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int ButtonBar = 0x7f080002;
        public static final int ButtonBarButton = 0x7f080003;
        public static final int FullscreenTheme = 0x7f080004;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    };
}
