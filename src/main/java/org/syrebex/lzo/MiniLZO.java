/*
 * Compresses a byte array into an LZO-style stream of literal runs and back-references. compress
 * sends inputs over 13 bytes through compressBlock. compressBlock scans the input with a hash
 * dictionary in wrkMem and writes instructions to out. It leaves its write position in outLen and
 * returns how many trailing bytes it did not encode. compress then writes those bytes as a final
 * literal run, appends a three-byte end marker and stores the total length in outLen.
 */
package org.syrebex.lzo;

import org.syrebex.util.MInt;

public final class MiniLZO
{
	/**
	 * 压缩一个数据块.
	 *
	 * @param in 输入缓冲区，存储非压缩数据
	 * @param inLen 输入的字节数
	 * @param out 输出缓冲区,存储压缩数据
	 * @param outLen 返回已写入的压缩数据长度
	 * @param wrkMem 存储压缩时必需的临时的数组（字典）
	 * @return 末尾尚未输出的字节数
	 */
	private static final int compressBlock(byte[] in, int inLen, byte[] out,
			MInt outLen, int[] wrkMem)
	{
		// 压缩结束索引
		int ip_end = inLen + 0;
		// 查找字典的结束索引
		int ip_limit = ip_end - 8 - 5;
		int m_off = 0;
		// Scanning starts at offset 4, so the first literal run before any match is at least 4
		// bytes long.
		int ip = 4;// 源数据索引
		int m_pos = 0;
		int dindex = 0;
		int ii = 0; // 表示未压缩数据的开始索引
		// 压缩数据流索引
		int op = 0;
		int m_len = 0;

		// -- 开始压缩循环 --
		main_loop:
		while (true)
		{
			match:
			{
				findDicKey:
				{
					// 计算字典索引
					dindex = ((((in[ip + 1] & 0xFF) << 5 ^ (in[ip + 4] & 0xFF) << 6
							^ (in[ip + 3] & 0xFF) << 5 ^ (in[ip] & 0xFF)) >> 5) * 33 & 0x3fff) << 0;

					// 计算出可能匹配的时候重复字符串的记录索引
					m_pos = ip - (ip - wrkMem[dindex]);

					if (m_pos > 0) // 表示这是一个有效索引，在该索引记录之前是存在这个字符串的
					{
						m_off = ip - m_pos;
						if (m_off > 0 && m_off <= 0xbfff) // 重复字符串偏移值不能太大<48k
						{
							// Offsets above 0x800 also need the fourth byte to agree; if it does
							// not, a second slot in the range 0x2000 to 0x27ff is probed.
							if (m_off <= 0x0800 || in[m_pos + 3] == in[ip + 3])
							{
								break findDicKey; // 找到有效字典记录
							}

							// 偏移范围太大，尝试第二个字典索引
							dindex = dindex & 0x7ff ^ 0x201f;
							m_pos = wrkMem[dindex];
							if (m_pos >= 0)
							{
								m_off = ip - m_pos;
								if (m_off > 0 && m_off <= 0xbfff
										&& (m_off <= 0x0800 || in[m_pos + 3] == in[ip + 3]))
								{
									break findDicKey;
								}
							}
						}
					}

					// 数据未找到
					break match;
				} // findDicKey

				// 核实前三个字节相等
				if (!(in[m_pos] == in[ip]
						&& in[m_pos + 1] == in[ip + 1]
						&& in[m_pos + 2] == in[ip + 2]))
				{
					break match;
				}

				// 发现匹配的字符串
				wrkMem[dindex] = ip;

				// 先输出未压缩的数据
				int ii_len = ip - ii;
				if (ii_len > 0)
				{
					// A run of 1 to 3 bytes gets no header: its length goes into the two low bits
					// of the byte two back, which every match instruction leaves zero. Since the
					// first run is at least 4 bytes, this branch only follows a match.
					if (ii_len <= 3)
					{
						out[op - 2] |= (byte) ii_len;
					}
					else if (ii_len <= 18)
					{
						out[op++] = (byte) (ii_len - 3);
					}
					else
					{
						// Longer runs write a zero, another zero per full 255, then the rest: 300
						// literals give 0, 0, 27, as 18 + 255 + 27 = 300.
						int tt = ii_len - 18;
						out[op++] = 0;
						while (tt > 255)
						{
							tt -= 255;
							out[op++] = 0;
						}
						out[op++] = (byte) tt;
					}

					// Copying advances ii to the match start, so ip - ii below is the match
					// length.
					do
					{
						out[op++] = in[ii++];
					}
					while (--ii_len > 0);
				}

				ip += 3;
				if (in[m_pos + 3] != in[ip++] || in[m_pos + 4] != in[ip++]
						|| in[m_pos + 5] != in[ip++] || in[m_pos + 6] != in[ip++]
						|| in[m_pos + 7] != in[ip++] || in[m_pos + 8] != in[ip++])
				{
					// 短匹配：ip 指向第一个不相等的字节
					--ip;
					m_len = ip - ii;

					// Near matches of 3 to 8 bytes take two bytes; m_off 100 and m_len 5 give 0x8C
					// then 12, from offset 99 split into bits 2 to 4 and the following byte.
					if (m_off <= 0x0800)
					{
						m_off--;
						out[op++] = (byte) ((m_len - 1) << 5 | (m_off & 7) << 2);
						out[op++] = (byte) (m_off >> 3);
					}
					else
					{
						if (m_off <= 16384)
						{
							m_off--;
							out[op++] = (byte) ((m_len - 2) | 0x20);
						}
						else
						{
							m_off -= 16384;
							out[op++] = (byte) ((m_off & 0x4000) >> 11 | 0x10 | (m_len - 2));
						}
						out[op++] = (byte) ((m_off & 0x3f) << 2);
						out[op++] = (byte) (m_off >> 6);
					}
				}
				else
				{
					// 长匹配：继续向后比较
					int m_idx = m_pos + 9;
					while (ip < ip_end && in[m_idx] == in[ip])
					{
						m_idx++;
						ip++;
					}
					m_len = ip - ii;

					if (m_off <= 16384)
					{
						m_off--;
						// Longer lengths put a zero length field in the header and then extra
						// bytes as for literals: m_len 40 gives 0x20 then 7.
						if (m_len <= 33)
						{
							out[op++] = (byte) ((m_len - 2) | 0x20);
						}
						else
						{
							m_len -= 33;
							out[op++] = 0x20;
							while (m_len > 255)
							{
								m_len -= 255;
								out[op++] = 0;
							}
							out[op++] = (byte) m_len;
						}
					}
					else
					{
						m_off -= 16384;
						if (m_len <= 9)
						{
							out[op++] = (byte) ((m_off & 0x4000) >> 11 | 0x10 | (m_len - 2));
						}
						else
						{
							m_len -= 9;
							out[op++] = (byte) ((m_off & 0x4000) >> 11 | 0x10);
							while (m_len > 255)
							{
								m_len -= 255;
								out[op++] = 0;
							}
							out[op++] = (byte) m_len;
						}
					}
					out[op++] = (byte) ((m_off & 0x3f) << 2);
					out[op++] = (byte) (m_off >> 6);
				}

				if (ip >= ip_limit)
				{
					// 压缩完毕
					break main_loop;
				}
				ii = ip;
				continue main_loop;
			} // match

			// 表示记录未找到相应的字符串
			wrkMem[dindex] = ip;
			if (++ip < ip_limit)
			{
				continue;
			}
			// 所有字符串的压缩结束
			ip = ii;
			break;
		}

		outLen.value = op - 0;
		return ip_end - ip;
	}

	/**
	 * 压缩数据.
	 *
	 * @param in 输入数据,需要压缩
	 * @param inLen 输入数据长度
	 * @param out 输出缓冲区,存储压缩数据
	 * @param outLen 返回压缩数据的长度
	 * @param wrkMem 存储压缩时必需的临时的数组
	 * @return 0
	 */
	public static final int compress(byte[] in, int inLen, byte[] out,
			MInt outLen, int[] wrkMem)
	{
		int t;
		int op;

		// For 13 bytes or fewer, ip_limit in compressBlock would be at most 0, so all input is
		// written as literals.
		if (inLen <= 13)
		{
			t = inLen;
			op = 0;
		}
		else
		{
			t = compressBlock(in, inLen, out, outLen, wrkMem);
			op = outLen.value + 0;
		}

		// 输出剩余的未压缩数据
		if (t > 0)
		{
			int ii = inLen + 0 - t;

			// A stream opening with up to 238 literals stores their count in one byte as t + 17,
			// e.g. 10 literals give 27.
			if (op == 0 && t <= 238)
				out[op++] = (byte) (t + 17);
			else if (t <= 3)
				out[op - 2] |= (byte) t;
			else if (t <= 18)
				out[op++] = (byte) (t - 3);
			else
			{
				int tt = t - 18;

				out[op++] = 0x00;
				while (tt > 255)
				{
					tt -= 255;
					out[op++] = 0x00;
				}
				out[op++] = (byte) tt;
			}

			do
			{
				out[op++] = in[ii++];
			}
			while (--t > 0);
		}

		// store the final marker
		out[op++] = 0x11;
		out[op++] = 0x00;
		out[op++] = 0x00;

		outLen.value = op - 0;
		return 0;
	}

}
