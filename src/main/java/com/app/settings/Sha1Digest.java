/*
 * Computes the SHA-1 digest of a whole byte array in one call. digest resets hashState to the
 * standard initial values and pads the input to a multiple of 64 bytes. It then expands each
 * 64-byte block into the 80-word schedule, runs the four 20-step rounds over a copy of the state,
 * and adds the copy back. Finally it writes the five state words out as 20 big-endian bytes.
 * hashState and schedule are instance fields reused by every call, and the reset at the start
 * keeps successive calls independent.
 */
package com.app.settings;

public final class Sha1Digest {
	private final int[] initialHash = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };

	private int[] hashState;

	private int[] schedule;

	public Sha1Digest() {
		this.hashState = new int[5];
		this.schedule = new int[80];
	}

	private static int rotateLeft(int value, int n) {
		return (value << n) | (value >>> (32 - n));
	}

	/**
	 * input must not be null; an empty array pads to one 64-byte block.
	 */
	public final byte[] digest(byte[] input) {
		System.arraycopy(this.initialHash, 0, this.hashState, 0,
				this.initialHash.length);
		int originalLength = input.length;

		// blockCount is the number of zero bytes after the 0x80 marker, chosen so the marker, the
		// zeros and the 8-byte length end on a 64-byte boundary. Examples: length 3 gives 52 zeros
		// and 64 bytes; length 56 gives 63 zeros and 128 bytes; length 60 gives 59 zeros and 128
		// bytes.
		int tailLength = originalLength % 64;
		int blockCount, paddedLength;
		if (tailLength < 56) {
			blockCount = 55 - tailLength;
			paddedLength = originalLength - tailLength + 64;
		} else if (tailLength == 56) {
			blockCount = 63;
			paddedLength = originalLength + 8 + 64;
		} else {
			blockCount = 63 - tailLength + 56;
			paddedLength = originalLength + 64 - tailLength + 64;
		}
		byte[] paddedInput = new byte[paddedLength];
		System.arraycopy(input, 0, paddedInput, 0, originalLength);
		int pos = originalLength;
		paddedInput[pos++] = Byte.MIN_VALUE;
		for (int i = 0; i < blockCount; ++i) {
			paddedInput[pos++] = 0x00;
		}

		// The message length in bits is stored big-endian in the last 8 padded bytes.
		long bitLength = ((long) originalLength) << 3;
		byte lastByte = (byte) (bitLength & 0xff);
		byte secondLastByte = (byte) ((bitLength >> 8) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 56) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 48) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 40) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 32) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 24) & 0xff);
		paddedInput[pos++] = (byte) ((bitLength >> 16) & 0xff);
		paddedInput[pos++] = secondLastByte;
		paddedInput[pos++] = lastByte;

		int msgBlockCount = paddedInput.length / 64;
		for (int currentBlock = 0; currentBlock < msgBlockCount; ++currentBlock) {
			// Each of the first 16 schedule words packs four block bytes big-endian; & 0xff stops
			// sign extension of negative bytes.
			for (int t = 0; t < 16; t++) {
				this.schedule[t] = (paddedInput[(currentBlock << 6)
						+ (t << 2)] & 0xff)
						<< 24
						| (paddedInput[(currentBlock << 6) + (t << 2) + 1] & 0xff)
						<< 16
						| (paddedInput[(currentBlock << 6) + (t << 2) + 2] & 0xff)
						<< 8
						| (paddedInput[(currentBlock << 6) + (t << 2) + 3] & 0xff);
			}

			// Words 16 to 79 are each the one-bit left rotation of the XOR of four earlier words.
			for (int t = 16; t <= 79; t++) {
				this.schedule[t] = rotateLeft(
						this.schedule[t - 3] ^ this.schedule[t - 8]
								^ this.schedule[t - 14]
								^ this.schedule[t - 16], 1);
			}
			int[] temp = new int[5];
			for (int idx = 0; idx < temp.length; ++idx) {
				temp[idx] = this.hashState[idx];
			}

			for (int idx = 0; idx <= 19; ++idx) {
				int next = rotateLeft(temp[0], 5)
						+ (temp[2] & temp[1] | temp[3] & ~temp[1]) + temp[4]
						+ this.schedule[idx] + 0x5a827999;

				temp[4] = temp[3];
				temp[3] = temp[2];
				temp[2] = rotateLeft(temp[1], 30);
				temp[1] = temp[0];
				temp[0] = next;
			}

			for (int idx = 20; idx <= 39; ++idx) {
				int next = rotateLeft(temp[0], 5)
						+ (temp[1] ^ temp[2] ^ temp[3]) + temp[4]
						+ this.schedule[idx] + 0x6ed9eba1;

				temp[4] = temp[3];
				temp[3] = temp[2];
				temp[2] = rotateLeft(temp[1], 30);
				temp[1] = temp[0];
				temp[0] = next;
			}

			// The last two round constants are written as subtractions; in 32-bit wrapping
			// arithmetic this equals adding the standard unsigned constant.
			for (int idx = 40; idx <= 59; ++idx) {
				int next = rotateLeft(temp[0], 5)
						+ (temp[1] & temp[2] | temp[1] & temp[3] | temp[2]
								& temp[3]) + temp[4] + this.schedule[idx]
						- 0x70e44324;

				temp[4] = temp[3];
				temp[3] = temp[2];
				temp[2] = rotateLeft(temp[1], 30);
				temp[1] = temp[0];
				temp[0] = next;
			}

			for (int idx = 60; idx <= 79; ++idx) {
				int next = rotateLeft(temp[0], 5)
						+ (temp[1] ^ temp[2] ^ temp[3]) + temp[4]
						+ this.schedule[idx] - 0x359d3e2a;

				temp[4] = temp[3];
				temp[3] = temp[2];
				temp[2] = rotateLeft(temp[1], 30);
				temp[1] = temp[0];
				temp[0] = next;
			}

			// Adding the working copy back into hashState chains this block's result into the next
			// block.
			for (int idx = 0; idx < temp.length; ++idx) {
				this.hashState[idx] += temp[idx];
			}

			for (int j = 0; j < this.schedule.length; j++) {
				this.schedule[j] = 0;
			}
		}

		// Each state word becomes four bytes, most significant first.
		byte[] result = new byte[20];
		for (int h = 0; h < this.hashState.length; ++h) {
			result[h << 2] = (byte) (this.hashState[h] >> 24);
			result[(h << 2) + 1] = (byte) (this.hashState[h] >>> 16);
			result[(h << 2) + 2] = (byte) (this.hashState[h] >>> 8);
			result[(h << 2) + 3] = (byte) this.hashState[h];
		}

		return result;
	}
}
