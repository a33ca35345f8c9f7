/**
 * Integer trig in whole degrees with 1024 as unity. sinTable covers 0 to 90, cosTable mirrors it,
 * and tanTable holds sin/cos scaled by 1024, capped at Integer.MAX_VALUE at 90. cos and sin fold
 * the angle into the first quadrant and shift the scaled product right by 10. normalizeAngle
 * unwraps one turn only, so angles must lie in -360 to 719. sin is negated because y grows
 * downward on screen: sin(30, 100) gives -50, and cos(120, 100) gives -50.
 */
public final class TrigTable {

	private static short[] sinTable = { 0, 18, 36, 54, 71, 89, 107, 125, 143,
			160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367,
			384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573,
			587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749,
			761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887,
			896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979,
			984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020,
			1022, 1023, 1023, 1024, 1024 };

	private static short[] cosTable;

	private static int[] tanTable;

	static {
		cosTable = new short[91];
		tanTable = new int[91];

		for (int i = 0; i <= 90; i++) {
			cosTable[i] = sinTable[90 - i];
			if (cosTable[i] == 0)
				tanTable[i] = Integer.MAX_VALUE;
			else
				tanTable[i] = (sinTable[i] << 10) / cosTable[i];
		}
	}

	private static int normalizeAngle(int angle) {
		if (angle >= 360)
			angle -= 360;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	public static int cos(int angle, int scale) {
		angle = normalizeAngle(angle);
		if (angle >= 0 && angle < 90) {
			return (int) cosTable[angle] * scale >> 10;
		} else if (angle >= 90 && angle < 180) {
			return -cosTable[180 - angle] * scale >> 10;
		} else if (angle >= 180 && angle < 270) {
			return -cosTable[angle - 180] * scale >> 10;
		} else {
			return cosTable[360 - angle] * scale >> 10;
		}
	}

	public static int sin(int angle, int scale) {
		angle = normalizeAngle(angle);			
		if (angle >= 0 && angle < 90) {
			return -(sinTable[angle] * scale >> 10);
		} else if (angle >= 90 && angle < 180) {
			return -(sinTable[180 - angle] * scale >> 10);
		} else if (angle >= 180 && angle < 270) {
			return -(-sinTable[angle - 180] * scale >> 10);
		} else {
			return -(-sinTable[360 - angle] * scale >> 10);
		}
	}
}
