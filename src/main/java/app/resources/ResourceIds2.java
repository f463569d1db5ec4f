package app.resources;

/**
 * Being abstract with no abstract members, the class cannot be instantiated directly and serves
 * only as a holder of static fields; a subclass can still read them by simple name, since static
 * members are inherited. Because the fields are not compile-time constants, none of them can
 * appear as a switch case label. The first read of any of them triggers initialization of this
 * class, which runs the field initializers in the order written.
 */
public abstract class ResourceIds2 {	
	
	// upper case letter resource ids
		public static int ResUpperA = 2132017314; 
		/**
		 * ResUpperA0 is 299 above ResUpperA (2132017613 minus 2132017314), and ResUpperB0 is
		 * likewise 299 above ResUpperB, but ResUpperD0 is only 298 above ResUpperD. Offsets differ
		 * between letters, so never compute one id from another by adding a fixed amount; read the
		 * named field.
		 */
		public static int ResUpperA0 = 2132017613;
		public static int ResUpperA1 = 2132017752;
		public static int ResUpperA2 = 2132017960;
		public static int ResUpperA3 = 2132018326;
		public static int ResUpperA4 = 2132018436;
		public static int ResUpperA5 = 2132018611;
		public static int ResUpperA6 = 2132018746;
		public static int ResUpperA7 = 2132018848;
		/**
		 * Suffix 8 exists for upper case A through H only. ResUpperA8, 2132019019, is one above
		 * ResLower_z8 at 2132019018, and a name such as ResUpperI8 does not exist, so code written
		 * against it will not compile.
		 */
		public static int ResUpperA8 = 2132019019;	
		
		/**
		 * ResUpperB at 2132017315 is one above ResUpperA, and ResUpperC is one above that, but the
		 * step of one breaks at D, which is two above C. Stepping by one from ResUpperA therefore
		 * lands on values such as 2132017317 that belong to no field here.
		 */
		public static int ResUpperB = 2132017315;
		public static int ResUpperB0 = 2132017614;
		public static int ResUpperB1 = 2132017753;
		public static int ResUpperB2 = 2132017961;
		public static int ResUpperB3 = 2132018327;
		public static int ResUpperB4 = 2132018439;
		public static int ResUpperB5 = 2132018622;
		public static int ResUpperB6 = 2132018747;
		public static int ResUpperB7 = 2132018864;
		public static int ResUpperB8 = 2132019020;
		
		public static int ResUpperC = 2132017316;
		public static int ResUpperC0 = 2132017615;
		public static int ResUpperC1 = 2132017755;
		public static int ResUpperC2 = 2132017962;
		public static int ResUpperC3 = 2132018328;
		public static int ResUpperC4 = 2132018440;
		public static int ResUpperC5 = 2132018623;
		public static int ResUpperC6 = 2132018748;
		/**
		 * ResUpperC7 is 2132018880, sixteen above ResUpperB7 at 2132018864, while ResUpperC8 is
		 * only one above ResUpperB8, so the spacing between two letters is not the same from one
		 * suffix column to another.
		 */
		public static int ResUpperC7 = 2132018880;
		public static int ResUpperC8 = 2132019021;
		
		/**
		 * ResUpperD, 2132017318, is two above ResUpperC, and ResUpperD2 is likewise two above
		 * ResUpperC2 (2132017964 against 2132017962), yet ResUpperD3 is only one above ResUpperC3.
		 */
		public static int ResUpperD = 2132017318;
		public static int ResUpperD0 = 2132017616;
		public static int ResUpperD1 = 2132017756;
		public static int ResUpperD2 = 2132017964;
		public static int ResUpperD3 = 2132018329;
		public static int ResUpperD4 = 2132018441;
		public static int ResUpperD5 = 2132018624;
		public static int ResUpperD6 = 2132018749;
		public static int ResUpperD7 = 2132018890;
		public static int ResUpperD8 = 2132019022;
		
		/**
		 * ResUpperE at 2132017323 is five above ResUpperD, and ResUpperE3 at 2132018339 is ten
		 * above ResUpperD3, so the gap between the same two letters changes from one suffix to the
		 * next.
		 */
		public static int ResUpperE = 2132017323;
		public static int ResUpperE0 = 2132017617;
		public static int ResUpperE1 = 2132017757;
		public static int ResUpperE2 = 2132017965;
		public static int ResUpperE3 = 2132018339;
		public static int ResUpperE4 = 2132018450;
		public static int ResUpperE5 = 2132018625;
		public static int ResUpperE6 = 2132018750;
		public static int ResUpperE7 = 2132018907;
		public static int ResUpperE8 = 2132019023;	
		
		public static int ResUpperF = 2132017335;
		public static int ResUpperF0 = 2132017620;
		public static int ResUpperF1 = 2132017758;
		/**
		 * ResUpperF2, 2132018022, sits 57 above ResUpperE2 at 2132017965, one of the wider steps
		 * between neighbouring letters in the suffix-2 column.
		 */
		public static int ResUpperF2 = 2132018022;
		public static int ResUpperF3 = 2132018340;
		public static int ResUpperF4 = 2132018455;
		public static int ResUpperF5 = 2132018626;
		public static int ResUpperF6 = 2132018751;
		public static int ResUpperF7 = 2132018912;
		public static int ResUpperF8 = 2132019025;		
		
		/**
		 * Within the G group the values rise with the suffix, from ResUpperG at 2132017339 through
		 * ResUpperG0 at 2132017627 up to ResUpperG8 at 2132019026, so the unsuffixed field is the
		 * smallest of its ten.
		 */
		public static int ResUpperG = 2132017339;
		public static int ResUpperG0 = 2132017627;
		public static int ResUpperG1 = 2132017759;
		public static int ResUpperG2 = 2132018024;
		public static int ResUpperG3 = 2132018341; 
		public static int ResUpperG4 = 2132018457;
		public static int ResUpperG5 = 2132018627;
		public static int ResUpperG6 = 2132018759;
		public static int ResUpperG7 = 2132018921;
		public static int ResUpperG8 = 2132019026;
		
		public static int ResUpperH = 2132017340;
		public static int ResUpperH0 = 2132017629;
		public static int ResUpperH1 = 2132017760;
		public static int ResUpperH2 = 2132018025;
		public static int ResUpperH3 = 2132018346;
		public static int ResUpperH4 = 2132018458;
		public static int ResUpperH5 = 2132018630;
		public static int ResUpperH6 = 2132018761;
		public static int ResUpperH7 = 2132018922;
		/**
		 * ResUpperH8, 2132019028, is the largest value among all the letter fields here; it is two
		 * above ResUpperG8, and no upper case letter after H has a suffix 8.
		 */
		public static int ResUpperH8 = 2132019028;	
		
		public static int ResUpperI = 2132017353;
		public static int ResUpperI0 = 2132017643;
		public static int ResUpperI1 = 2132017763;
		public static int ResUpperI2 = 2132018026;
		public static int ResUpperI3 = 2132018347;
		public static int ResUpperI4 = 2132018460;
		public static int ResUpperI5 = 2132018631;
		public static int ResUpperI6 = 2132018774;
		public static int ResUpperI7 = 2132018923;
		
		/**
		 * ResUpperJ at 2132017354 is one above ResUpperI, while ResUpperJ5 at 2132018641 is ten
		 * above ResUpperI5 at 2132018631.
		 */
		public static int ResUpperJ = 2132017354;
		public static int ResUpperJ0 = 2132017644;
		public static int ResUpperJ1 = 2132017764;
		public static int ResUpperJ2 = 2132018027;
		public static int ResUpperJ3 = 2132018349;
		public static int ResUpperJ4 = 2132018461;
		public static int ResUpperJ5 = 2132018641;
		public static int ResUpperJ6 = 2132018778;
		public static int ResUpperJ7 = 2132018924;
		
		public static int ResUpperK = 2132017355;
		public static int ResUpperK0 = 2132017645;
		/**
		 * ResUpperK1 jumps to 2132017828, 64 above ResUpperJ1 at 2132017764, even though ResUpperK
		 * is only one above ResUpperJ, so the gap between two letters in one column says nothing
		 * about their gap in another.
		 */
		public static int ResUpperK1 = 2132017828;
		public static int ResUpperK2 = 2132018029;
		public static int ResUpperK3 = 2132018351;
		public static int ResUpperK4 = 2132018464;
		public static int ResUpperK5 = 2132018642;
		public static int ResUpperK6 = 2132018779;
		public static int ResUpperK7 = 2132018925;
		
		/**
		 * ResUpperL, 2132017376, is 21 above ResUpperK at 2132017355, and no unsuffixed upper case
		 * field holds a value between those two.
		 */
		public static int ResUpperL = 2132017376;
		public static int ResUpperL0 = 2132017646;
		public static int ResUpperL1 = 2132017836;
		public static int ResUpperL2 = 2132018035;
		public static int ResUpperL3 = 2132018354;
		public static int ResUpperL4 = 2132018470;
		public static int ResUpperL5 = 2132018644;
		public static int ResUpperL6 = 2132018780;
		public static int ResUpperL7 = 2132018926;
		
		public static int ResUpperM = 2132017377;
		public static int ResUpperM0 = 2132017648;
		public static int ResUpperM1 = 2132017837;
		public static int ResUpperM2 = 2132018043;
		public static int ResUpperM3 = 2132018357;
		public static int ResUpperM4 = 2132018471;
		public static int ResUpperM5 = 2132018650;
		public static int ResUpperM6 = 2132018781;
		public static int ResUpperM7 = 2132018927;
		
		/**
		 * ResUpperN at 2132017379 is two above ResUpperM, while ResUpperN4 at 2132018479 is eight
		 * above ResUpperM4 at 2132018471.
		 */
		public static int ResUpperN = 2132017379;
		public static int ResUpperN0 = 2132017649;
		public static int ResUpperN1 = 2132017839;
		public static int ResUpperN2 = 2132018045;
		public static int ResUpperN3 = 2132018358;
		public static int ResUpperN4 = 2132018479;
		public static int ResUpperN5 = 2132018653;
		public static int ResUpperN6 = 2132018782;
		public static int ResUpperN7 = 2132018928;
	
		/**
		 * ResUpperO is twelve above ResUpperN (2132017391 against 2132017379), and ResUpperO4 is
		 * nine above ResUpperN4.
		 */
		public static int ResUpperO = 2132017391;
		public static int ResUpperO0 = 2132017651;
		public static int ResUpperO1 = 2132017840;
		public static int ResUpperO2 = 2132018047;
		public static int ResUpperO3 = 2132018359;
		public static int ResUpperO4 = 2132018488;
		public static int ResUpperO5 = 2132018658;
		public static int ResUpperO6 = 2132018783;
		public static int ResUpperO7 = 2132018932;
		
		public static int ResUpperP = 2132017392;
		public static int ResUpperP0 = 2132017653;
		public static int ResUpperP1 = 2132017850;
		public static int ResUpperP2 = 2132018053;
		public static int ResUpperP3 = 2132018366;
		public static int ResUpperP4 = 2132018495;
		public static int ResUpperP5 = 2132018662;	
		public static int ResUpperP6 = 2132018784;
		public static int ResUpperP7 = 2132018935;
		
		/**
		 * ResUpperQ, 2132017408, is sixteen above ResUpperP at 2132017392, while ResUpperQ5 at
		 * 2132018672 is ten above ResUpperP5.
		 */
		public static int ResUpperQ = 2132017408;
		public static int ResUpperQ0 = 2132017655;
		public static int ResUpperQ1 = 2132017853;
		public static int ResUpperQ2 = 2132018058;
		public static int ResUpperQ3 = 2132018368;
		public static int ResUpperQ4 = 2132018497;
		public static int ResUpperQ5 = 2132018672;
		public static int ResUpperQ6 = 2132018785;
		public static int ResUpperQ7 = 2132018936;
		
		public static int ResUpperR = 2132017411;
		public static int ResUpperR0 = 2132017657;
		public static int ResUpperR1 = 2132017857;
		public static int ResUpperR2 = 2132018059;
		public static int ResUpperR3 = 2132018369;
		public static int ResUpperR4 = 2132018502;
		public static int ResUpperR5 = 2132018674;
		public static int ResUpperR6 = 2132018787;
		public static int ResUpperR7 = 2132018939;
		
		public static int ResUpperS = 2132017412;
		public static int ResUpperS0 = 2132017658;
		public static int ResUpperS1 = 2132017859;
		/**
		 * ResUpperS2 is 2132018137, 78 above ResUpperR2 at 2132018059, in the same column where
		 * ResUpperF2 sat 57 above ResUpperE2.
		 */
		public static int ResUpperS2 = 2132018137;
		public static int ResUpperS3 = 2132018370;
		public static int ResUpperS4 = 2132018507;
		public static int ResUpperS5 = 2132018676;
		public static int ResUpperS6 = 2132018790;
		public static int ResUpperS7 = 2132018942;
		
		public static int ResUpperT = 2132017416;
		public static int ResUpperT0 = 2132017659;
		public static int ResUpperT1 = 2132017860;
		public static int ResUpperT2 = 2132018138;
		public static int ResUpperT3 = 2132018371;
		public static int ResUpperT4 = 2132018511;
		public static int ResUpperT5 = 2132018678;
		public static int ResUpperT6 = 2132018791;
		public static int ResUpperT7 = 2132018945;
		
		public static int ResUpperU = 2132017424;
		public static int ResUpperU0 = 2132017660;
		public static int ResUpperU1 = 2132017865;
		public static int ResUpperU2 = 2132018140;
		public static int ResUpperU3 = 2132018372;
		public static int ResUpperU4 = 2132018516;
		public static int ResUpperU5 = 2132018679;
		public static int ResUpperU6 = 2132018792;
		public static int ResUpperU7 = 2132018950;
	
		public static int ResUpperV = 2132017426;
		public static int ResUpperV0 = 2132017661;
		public static int ResUpperV1 = 2132017867;
		public static int ResUpperV2 = 2132018148;
		public static int ResUpperV3 = 2132018374;
		public static int ResUpperV4 = 2132018517;
		public static int ResUpperV5 = 2132018681;
		public static int ResUpperV6 = 2132018793;
		public static int ResUpperV7 = 2132018951;
		
		public static int ResUpperW = 2132017428;
		public static int ResUpperW0 = 2132017662;
		public static int ResUpperW1 = 2132017868;
		public static int ResUpperW2 = 2132018173;
		public static int ResUpperW3 = 2132018375;
		public static int ResUpperW4 = 2132018522;
		public static int ResUpperW5 = 2132018682;
		public static int ResUpperW6 = 2132018794;
		public static int ResUpperW7 = 2132018952;
		
		public static int ResUpperX = 2132017430;
		public static int ResUpperX0 = 2132017663;
		public static int ResUpperX1 = 2132017869;
		public static int ResUpperX2 = 2132018182;
		public static int ResUpperX3 = 2132018376;
		public static int ResUpperX4 = 2132018523;
		public static int ResUpperX5 = 2132018684;
		public static int ResUpperX6 = 2132018802;
		public static int ResUpperX7 = 2132018954;
		
		/**
		 * ResUpperY at 2132017489 is 59 above ResUpperX at 2132017430, the widest gap between two
		 * neighbouring unsuffixed upper case ids in the class.
		 */
		public static int ResUpperY = 2132017489;
		public static int ResUpperY0 = 2132017665;
		public static int ResUpperY1 = 2132017879;
		public static int ResUpperY2 = 2132018184;
		public static int ResUpperY3 = 2132018377;
		public static int ResUpperY4 = 2132018524;
		public static int ResUpperY5 = 2132018685;
		public static int ResUpperY6 = 2132018803;
		public static int ResUpperY7 = 2132018955;
		
		public static int ResUpperZ = 2132017491;
		/**
		 * ResUpperZ0, 2132017668, is the largest suffix-0 id, yet it is still below ResLower_a1 at
		 * 2132017670, the smallest suffix-1 id. Every suffix-0 id, upper or lower case, is
		 * therefore numerically lower than every suffix-1 id.
		 */
		public static int ResUpperZ0 = 2132017668;
		public static int ResUpperZ1 = 2132017880;
		public static int ResUpperZ2 = 2132018192;
		public static int ResUpperZ3 = 2132018378;
		public static int ResUpperZ4 = 2132018525;
		public static int ResUpperZ5 = 2132018686;
		public static int ResUpperZ6 = 2132018804;
		/**
		 * ResUpperZ7 at 2132018958 is the largest upper case suffix-7 id and the last field of the
		 * upper case table.
		 */
		public static int ResUpperZ7 = 2132018958;
		
		////////////////////////////////////////////////////////////
		// lower case letter resource ids
		public static int ResLowerA = 2132017160;
		/**
		 * The unsuffixed lower case field is spelled ResLowerA with a capital letter, while the
		 * suffixed ones are ResLower_a0 through ResLower_a8, so a name built from a letter and a
		 * digit needs both spellings. ResLower_a0 at 2132017506 is above every unsuffixed id, the
		 * largest of which is ResUpperZ at 2132017491.
		 */
		public static int ResLower_a0 = 2132017506;
		public static int ResLower_a1 = 2132017670;
		public static int ResLower_a2 = 2132017887;
		public static int ResLower_a3 = 2132018202;
		public static int ResLower_a4 = 2132018381;
		public static int ResLower_a5 = 2132018526;
		public static int ResLower_a6 = 2132018687;
		public static int ResLower_a7 = 2132018805;
		public static int ResLower_a8 = 2132018961;
		
		/**
		 * ResLowerB at 2132017172 is twelve above ResLowerA at 2132017160, which is the smallest
		 * value among the letter fields in the class.
		 */
		public static int ResLowerB = 2132017172;
		public static int ResLower_b0 = 2132017507;
		public static int ResLower_b1 = 2132017693;
		public static int ResLower_b2 = 2132017893;
		public static int ResLower_b3 = 2132018203;
		public static int ResLower_b4 = 2132018383;
		public static int ResLower_b5 = 2132018527;
		public static int ResLower_b6 = 2132018688;
		public static int ResLower_b7 = 2132018806;
		public static int ResLower_b8 = 2132018962;
		
		public static int ResLowerC = 2132017185;
		public static int ResLower_c0 = 2132017508;
		/**
		 * ResLower_c1, 2132017703, is ten above ResLower_b1 at 2132017693, which is itself 23
		 * above ResLower_a1.
		 */
		public static int ResLower_c1 = 2132017703;
		public static int ResLower_c2 = 2132017894;
		public static int ResLower_c3 = 2132018204;
		public static int ResLower_c4 = 2132018384;
		public static int ResLower_c5 = 2132018528;
		public static int ResLower_c6 = 2132018689;
		public static int ResLower_c7 = 2132018807;
		public static int ResLower_c8 = 2132018975;
		
		public static int ResLowerD = 2132017188;
		public static int ResLower_d0 = 2132017509;
		public static int ResLower_d1 = 2132017704;
		public static int ResLower_d2 = 2132017900;
		public static int ResLower_d3 = 2132018205;
		public static int ResLower_d4 = 2132018385;
		public static int ResLower_d5 = 2132018529;
		public static int ResLower_d6 = 2132018690;
		public static int ResLower_d7 = 2132018808;
		public static int ResLower_d8 = 2132018976;
		
		/**
		 * ResLowerE through ResLowerI run one apart, from 2132017189 to 2132017193, and ResLowerJ
		 * then skips a value to land on 2132017195.
		 */
		public static int ResLowerE = 2132017189;
		public static int ResLower_e0 = 2132017510;
		public static int ResLower_e1 = 2132017705;
		public static int ResLower_e2 = 2132017902;
		public static int ResLower_e3 = 2132018206;
		public static int ResLower_e4 = 2132018387;
		public static int ResLower_e5 = 2132018531;
		public static int ResLower_e6 = 2132018691;
		public static int ResLower_e7 = 2132018809;
		public static int ResLower_e8 = 2132018977;
		
		public static int ResLowerF = 2132017190;
		public static int ResLower_f0 = 2132017523;
		public static int ResLower_f1 = 2132017707;
		public static int ResLower_f2 = 2132017903;
		public static int ResLower_f3 = 2132018207;
		public static int ResLower_f4 = 2132018388;
		public static int ResLower_f5 = 2132018532;
		public static int ResLower_f6 = 2132018695;
		public static int ResLower_f7 = 2132018811;
		public static int ResLower_f8 = 2132018978;
		
		public static int ResLowerG = 2132017191;
		public static int ResLower_g0 = 2132017529;
		public static int ResLower_g1 = 2132017708;
		public static int ResLower_g2 = 2132017904;
		public static int ResLower_g3 = 2132018208;
		public static int ResLower_g4 = 2132018390;
		public static int ResLower_g5 = 2132018534;
		public static int ResLower_g6 = 2132018700;
		public static int ResLower_g7 = 2132018812;
		public static int ResLower_g8 = 2132018979;
		
		public static int ResLowerH = 2132017192;
		public static int ResLower_h0 = 2132017534;
		public static int ResLower_h1 = 2132017712;
		public static int ResLower_h2 = 2132017909;
		public static int ResLower_h3 = 2132018209;
		public static int ResLower_h4 = 2132018391;
		public static int ResLower_h5 = 2132018537;
		public static int ResLower_h6 = 2132018701;
		public static int ResLower_h7 = 2132018813;
		public static int ResLower_h8 = 2132018981;
		
		public static int ResLowerI = 2132017193;
		public static int ResLower_i0 = 2132017554;
		public static int ResLower_i1 = 2132017713;
		public static int ResLower_i2 = 2132017910;
		public static int ResLower_i3 = 2132018210;
		public static int ResLower_i4 = 2132018392;
		public static int ResLower_i5 = 2132018538;
		public static int ResLower_i6 = 2132018704;
		public static int ResLower_i7 = 2132018814;
		public static int ResLower_i8 = 2132018983;
		
		public static int ResLowerJ = 2132017195;
		public static int ResLower_j0 = 2132017557;
		public static int ResLower_j1 = 2132017714;
		public static int ResLower_j2 = 2132017914;
		public static int ResLower_j3 = 2132018211;
		public static int ResLower_j4 = 2132018393;
		public static int ResLower_j5 = 2132018539;
		public static int ResLower_j6 = 2132018705;
		public static int ResLower_j7 = 2132018817;
		public static int ResLower_j8 = 2132018986;
		
		public static int ResLowerK = 2132017213;
		public static int ResLower_k0 = 2132017558;
		public static int ResLower_k1 = 2132017716;
		public static int ResLower_k2 = 2132017927;
		public static int ResLower_k3 = 2132018212;
		public static int ResLower_k4 = 2132018394;
		public static int ResLower_k5 = 2132018540;
		public static int ResLower_k6 = 2132018706;
		public static int ResLower_k7 = 2132018818;
		public static int ResLower_k8 = 2132018988;
		
		/**
		 * ResLowerL at 2132017241 is 28 above ResLowerK at 2132017213, the widest gap between two
		 * neighbouring unsuffixed lower case ids.
		 */
		public static int ResLowerL = 2132017241;
		public static int ResLower_l0 = 2132017559;
		public static int ResLower_l1 = 2132017717;
		public static int ResLower_l2 = 2132017928;
		public static int ResLower_l3 = 2132018214;
		public static int ResLower_l4 = 2132018396;
		public static int ResLower_l5 = 2132018541;
		public static int ResLower_l6 = 2132018707;
		public static int ResLower_l7 = 2132018819;
		public static int ResLower_l8 = 2132018989;
		
		public static int ResLowerM = 2132017244;
		public static int ResLower_m0 = 2132017560;
		public static int ResLower_m1 = 2132017718;
		public static int ResLower_m2 = 2132017933;
		public static int ResLower_m3 = 2132018215;
		public static int ResLower_m4 = 2132018397;
		public static int ResLower_m5 = 2132018542;
		public static int ResLower_m6 = 2132018708;
		public static int ResLower_m7 = 2132018820;
		public static int ResLower_m8 = 2132018992;
		
		public static int ResLowerN = 2132017256;
		public static int ResLower_n0 = 2132017564;
		public static int ResLower_n1 = 2132017719;
		public static int ResLower_n2 = 2132017936;
		public static int ResLower_n3 = 2132018216;
		public static int ResLower_n4 = 2132018398;
		public static int ResLower_n5 = 2132018544;
		public static int ResLower_n6 = 2132018710;
		public static int ResLower_n7 = 2132018821;
		public static int ResLower_n8 = 2132018993;
		
		public static int ResLowerO = 2132017257;
		public static int ResLower_o0 = 2132017565;
		public static int ResLower_o1 = 2132017720;
		public static int ResLower_o2 = 2132017939;
		public static int ResLower_o3 = 2132018217;
		public static int ResLower_o4 = 2132018407;
		public static int ResLower_o5 = 2132018549;
		public static int ResLower_o6 = 2132018713;
		public static int ResLower_o7 = 2132018822;
		public static int ResLower_o8 = 2132018995;
		
		public static int ResLowerP = 2132017258;
		public static int ResLower_p0 = 2132017566;
		public static int ResLower_p1 = 2132017721;
		public static int ResLower_p2 = 2132017940;
		public static int ResLower_p3 = 2132018218;
		public static int ResLower_p4 = 2132018410;
		public static int ResLower_p5 = 2132018550;
		public static int ResLower_p6 = 2132018714;
		public static int ResLower_p7 = 2132018823;
		public static int ResLower_p8 = 2132018997;
		
		public static int ResLowerQ = 2132017266;
		public static int ResLower_q0 = 2132017572;
		public static int ResLower_q1 = 2132017722;
		public static int ResLower_q2 = 2132017941;
		public static int ResLower_q3 = 2132018220;
		public static int ResLower_q4 = 2132018411;
		/**
		 * ResLower_q5, 2132018585, is 35 above ResLower_p5 at 2132018550, although ResLower_q8 is
		 * only two above ResLower_p8.
		 */
		public static int ResLower_q5 = 2132018585;
		public static int ResLower_q6 = 2132018715;
		public static int ResLower_q7 = 2132018824;
		public static int ResLower_q8 = 2132018999;
		
		public static int ResLowerR = 2132017280;
		public static int ResLower_r0 = 2132017573;
		public static int ResLower_r1 = 2132017724;
		public static int ResLower_r2 = 2132017943;
		public static int ResLower_r3 = 2132018221;
		public static int ResLower_r4 = 2132018414;
		public static int ResLower_r5 = 2132018590;
		public static int ResLower_r6 = 2132018716;
		public static int ResLower_r7 = 2132018825;
		public static int ResLower_r8 = 2132019000;
		
		public static int ResLowerS = 2132017291;
		public static int ResLower_s0 = 2132017580;
		public static int ResLower_s1 = 2132017732;
		public static int ResLower_s2 = 2132017944;
		public static int ResLower_s3 = 2132018222;
		public static int ResLower_s4 = 2132018418;
		public static int ResLower_s5 = 2132018591;
		public static int ResLower_s6 = 2132018717;
		public static int ResLower_s7 = 2132018826;
		public static int ResLower_s8 = 2132019008;
		
		public static int ResLowerT = 2132017296;
		public static int ResLower_t0 = 2132017583;
		public static int ResLower_t1 = 2132017735;
		public static int ResLower_t2 = 2132017945;
		public static int ResLower_t3 = 2132018223;
		public static int ResLower_t4 = 2132018419;
		public static int ResLower_t5 = 2132018596;
		public static int ResLower_t6 = 2132018722;
		public static int ResLower_t7 = 2132018827;
		public static int ResLower_t8 = 2132019010;
		
		public static int ResLowerU = 2132017297;
		public static int ResLower_u0 = 2132017587;
		public static int ResLower_u1 = 2132017736;
		public static int ResLower_u2 = 2132017951;
		public static int ResLower_u3 = 2132018225;
		public static int ResLower_u4 = 2132018423;
		public static int ResLower_u5 = 2132018598;
		public static int ResLower_u6 = 2132018724;
		public static int ResLower_u7 = 2132018828;
		public static int ResLower_u8 = 2132019012;
		
		public static int ResLowerV = 2132017302;
		public static int ResLower_v0 = 2132017588;
		public static int ResLower_v1 = 2132017743;
		public static int ResLower_v2 = 2132017952;
		public static int ResLower_v3 = 2132018226;
		public static int ResLower_v4 = 2132018424;
		public static int ResLower_v5 = 2132018602;
		public static int ResLower_v6 = 2132018725;
		public static int ResLower_v7 = 2132018832;
		public static int ResLower_v8 = 2132019013;
		
		public static int ResLowerW = 2132017305;
		public static int ResLower_w0 = 2132017589;
		public static int ResLower_w1 = 2132017744;
		public static int ResLower_w2 = 2132017953;
		public static int ResLower_w3 = 2132018229;
		public static int ResLower_w4 = 2132018425;
		public static int ResLower_w5 = 2132018603;
		public static int ResLower_w6 = 2132018728;
		public static int ResLower_w7 = 2132018833;
		public static int ResLower_w8 = 2132019015;
		
		public static int ResLowerX = 2132017306;
		public static int ResLower_x0 = 2132017594;
		public static int ResLower_x1 = 2132017746;
		public static int ResLower_x2 = 2132017955;
		/**
		 * ResLower_x3 at 2132018323 is 94 above ResLower_w3 at 2132018229, while ResLower_x4 is
		 * only one above ResLower_w4.
		 */
		public static int ResLower_x3 = 2132018323;
		public static int ResLower_x4 = 2132018426;
		public static int ResLower_x5 = 2132018608;
		public static int ResLower_x6 = 2132018739;
		public static int ResLower_x7 = 2132018835;
		public static int ResLower_x8 = 2132019016;
		
		public static int ResLowerY = 2132017311;
		public static int ResLower_y0 = 2132017600;
		public static int ResLower_y1 = 2132017750;
		public static int ResLower_y2 = 2132017956;
		public static int ResLower_y3 = 2132018324;
		public static int ResLower_y4 = 2132018427;
		public static int ResLower_y5 = 2132018609;
		public static int ResLower_y6 = 2132018741;
		public static int ResLower_y7 = 2132018841;
		public static int ResLower_y8 = 2132019017;
		
		/**
		 * ResLowerZ, 2132017313, is one below ResUpperA, so every unsuffixed lower case id is
		 * smaller than every unsuffixed upper case id.
		 */
		public static int ResLowerZ = 2132017313;
		public static int ResLower_z0 = 2132017605;
		public static int ResLower_z1 = 2132017751;
		public static int ResLower_z2 = 2132017959;
		/**
		 * ResLower_z3 at 2132018325 is one below ResUpperA3 at 2132018326. The same step of one
		 * separates ResLower_z5 from ResUpperA5 and ResLower_z8 from ResUpperA8.
		 */
		public static int ResLower_z3 = 2132018325;
		public static int ResLower_z4 = 2132018429;
		public static int ResLower_z5 = 2132018610;
		public static int ResLower_z6 = 2132018745;
		public static int ResLower_z7 = 2132018842;
		/**
		 * ResLower_z8 at 2132019018 is the last letter field. The field after it is the only one
		 * here set from another field rather than a literal, so its number is fixed during class
		 * initialization and holds the int R.string.no_category_found had at that time.
		 */
		public static int ResLower_z8 = 2132019018;
		
		// The no-category text of the series category search, read from R.
		public static int noCategoryFound = R.string.no_category_found;
}
