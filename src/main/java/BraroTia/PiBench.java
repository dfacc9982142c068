/*
 * startPiBench times pi() on a worker thread, saves the rounded-up seconds under a key built from
 * testSize, and shows the first 20 decimals; pi() builds each arctangent series from divide, add
 * and subtract on arrays of equal length.
 */
package BraroTia;

/**
 * Pi by Machin's formula, pi = 16 atan(1/5) - 4 atan(1/239), in fixed point: int arrays of
 * base-10000 words, word 0 holding the integer part. 2M runs each arctangent on its own thread.
 */
public class PiBench extends FPC {
	public static void presentaPiBench() {
		fill(benchForm, "CPU/Memory benchmark.\n" +
				"16k to 1M digit compute pi to that many decimal digits and time it, " +
				"2M multi thread does it on two threads.\n" +
				"RMS speedometer times writing and reading the record store.\n" +
				"Max memory alloc finds how much memory can be allocated.");
	}

	public static void startPiBench() {
		fill(cpuLoadForm, "Computing " + testSize + " digits of pi...");
		new Thread() {
			public void run() {
				long start = System.currentTimeMillis();
				String pi = pi(testSize, testSize == 2048000);
				long ms = System.currentTimeMillis() - start;
				// 1500 ms gives 2 seconds, and 0 ms still gives 1.
				int seconds = (int) Math.max(1, (ms + 999) / 1000);
				// 16000 gives dareupload16, 1024000 dareupload1m and 2048000 dareupload2m, keys
				// that SendThread reports.
				Store.save("dareupload" + (testSize < 1024000 ? "" + testSize / 1000 : testSize / 1024000 + "m"), seconds);
				Store.testCompleted();
				fill(completedForm, testSize + " digits in " + ms + " ms (" + seconds + " sec)\n" + pi.substring(0, 22) + "...");
			}
		}.start();
	}

	/** Pi to the given decimal digits, as "3.14...". */
	static String pi(int digits, boolean twoThreads) {
		// Three spare words absorb truncation error in the last places: 1000 digits use 253 words.
		final int words = digits / 4 + 3;
		final int[][] atan = new int[2][];
		Thread second = new Thread() {
			public void run() {
				atan[1] = arctan(239, 4, words);
			}
		};
		// Unstarted, run() executes here on this thread, so join then returns at once.
		if (twoThreads) second.start();
		else second.run();
		atan[0] = arctan(5, 16, words);
		try {
			second.join();
		} catch (InterruptedException e) { }
		subtract(atan[0], atan[1]);
		StringBuffer text = new StringBuffer("3.");
		// Adding 10000 and dropping the first digit pads each word to four digits: 159 becomes
		// 0159.
		for (int i = 1; i < words; i++) text.append(String.valueOf(10000 + atan[0][i]).substring(1));
		return text.toString().substring(0, digits + 2);
	}

	/** mult * atan(1/inv) = mult * (1/inv - 1/(3 inv^3) + 1/(5 inv^5) - ...). */
	static int[] arctan(int inv, int mult, int words) {
		int[] sum = new int[words], power = new int[words], term = new int[words];
		power[0] = mult;
		divide(power, inv, power);
		System.arraycopy(power, 0, sum, 0, words);
		for (int k = 3; ; k += 2) {
			divide(power, inv * inv, power);
			divide(power, k, term);
			int first = 0;
			while (first < words && term[first] == 0) first++;
			// An all-zero term means the series has converged at this precision.
			if (first == words) return sum;
			// Terms 3, 7, 11... are subtracted and 5, 9, 13... added.
			if (k % 4 == 3) subtract(sum, term);
			else add(sum, term);
		}
	}

	static void divide(int[] from, int divisor, int[] to) {
		long rest = 0;
		for (int i = 0; i < from.length; i++) {
			long value = rest * 10000 + from[i];
			to[i] = (int) (value / divisor);
			rest = value % divisor;
		}
	}

	static void add(int[] sum, int[] term) {
		for (int i = sum.length - 1, carry = 0; i >= 0; i--) {
			sum[i] += term[i] + carry;
			carry = sum[i] / 10000;
			sum[i] %= 10000;
		}
	}

	static void subtract(int[] sum, int[] term) {
		for (int i = sum.length - 1, borrow = 0; i >= 0; i--) {
			sum[i] -= term[i] + borrow;
			// A negative word borrows one from the word to its left.
			borrow = sum[i] < 0 ? 1 : 0;
			sum[i] += borrow * 10000;
		}
	}
}
