/**
 * Thread that reads stored integers player0 to player4 into Vehicle.highScores.
 */
final class PlayerLoader extends Thread {
 
	PlayerLoader(LeaderboardScreen lb) {
	}

	public final void run() {
		for (int i = 0; i < 5; i++) {
			Vehicle.highScores[i] = RecordStorage
					.readInt(new StringBuffer("player").append(i).toString());
		}
	}
}
