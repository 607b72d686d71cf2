/*
 * Reads word lists, text and small key=value config files, and writes JSON sample data. Each
 * method that opens a file first looks for it on disk and, failing that, asks the class loader for
 * the same name, so a file in the working directory takes precedence over one packaged on the
 * class path. getFilePath does this lookup for folder-relative names and feeds both set-building
 * methods, while the other readers repeat it inline. Most errors are printed and swallowed, so
 * callers get an empty or partial result instead of an exception.
 */
package com.oblefen.ssdk.config;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TextLoader {
	/**
	 * Cached by getBasePath on its first call and null until then.
	 */
	private static String basePath;

	/**
	 * Writes the string's bytes in the platform default charset, creating or truncating the file;
	 * try-with-resources closes the stream even when the write fails.
	 */
	private static void bufferedOutputStreamTest(String outFileName, String secretInfo) throws IOException {
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFileName))) {
			bos.write(secretInfo.getBytes());
		}
	}

	/**
	 * Synchronized so that concurrent first callers build the path only once; later changes to
	 * user.dir are not picked up after that.
	 */
	public static synchronized String getBasePath() {
		if (basePath == null) {
			basePath = System.getProperty("user.dir") + File.separator + "logs" + File.separator + "sampleData";
		}
		return basePath;
	}

	/**
	 * Each line is prefixed with the system line separator, so lines "a" and "b" come back as
	 * separator+a+separator+b, with a leading separator and no trailing one. A null stream gives
	 * null and an empty stream gives an empty string; a read error returns whatever was collected
	 * so far.
	 */
	private static String getFileContentText(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String nLine = null;
			while ((nLine = reader.readLine()) != null) {
				builder.append(System.lineSeparator() + nLine);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String result = builder.toString();
		builder = null;
		return result;
	}

	/**
	 * Tries user.dir/folderName/filePath on disk first. If that file is absent, it asks the class
	 * loader for that full path, and if that finds nothing, for the bare filePath. The result is
	 * null only when every lookup fails.
	 */
	public static InputStream getFilePath(String folderName, String filePath) {
		String path = null;
		path = System.getProperty("user.dir") + File.separator + folderName;
		if (path != null) {
			path = path + File.separator + filePath;
		}
		File f = new File(path);
		InputStream is = null;
		try {
			if (f.exists()) {
				is = new FileInputStream(f);
			} else {
				is = TextLoader.class.getClassLoader().getResourceAsStream(path);
			}
			if (is != null) {
				return is;
			}
		} catch (FileNotFoundException e) {
			// The file could not be opened, read it from the class path.
			is = TextLoader.class.getClassLoader().getResourceAsStream(filePath);
			if (is != null) {
				return is;
			}
		}
		// Fall back to the bare file name on the class path.
		return TextLoader.class.getClassLoader().getResourceAsStream(filePath);
	}

	public static HashSet<String> getHashSetFormatFromFile(String dictPath, String fileName) {
		HashSet<String> existedNameFormats = null;
		InputStream inStr = null;
		inStr = getFilePath(dictPath, fileName);

		try {
			// When neither disk nor class path has the file, the caller gets an empty set rather
			// than null.
			if (inStr == null)
				return new HashSet<String>(0);
			// Sizes the set at three fifths of the bytes the stream reports as available, e.g.
			// 1000 bytes gives an initial capacity of 600.
			existedNameFormats = new HashSet<String>((int) (3 * inStr.available() / 5));
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStr, "UTF-8"));
			String line = null;
			String[] name = null;
			while ((line = reader.readLine()) != null) {
				line = line.toLowerCase().trim();
				// Splitting on a single space leaves empty tokens where spaces repeat, and the
				// length check below drops them.
				name = line.split(" ");
				if (name == null || name.length <= 0) {
					continue;
				}
				for (String elem : name) {
					if (elem == null || elem.length() == 0) {
						continue;
					}
					existedNameFormats.add(elem.trim());
				}
			}
			reader.close();

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStr != null) {
				try {
					inStr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return existedNameFormats;
	}

	/**
	 * 
	 * @param filePath :config.properity
	 */
	public static Map<String, Integer> getProperity(String filePath) {
		Map<String, Integer> retMap = new HashMap<String, Integer>();
		File f = new File(filePath);
		InputStream is = null;
		try {
			if (f.exists()) {
				is = new FileInputStream(f);
			} else {
				is = TextLoader.class.getClassLoader().getResourceAsStream(filePath);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			String line = null;
			String[] elems = null;

			while ((line = reader.readLine()) != null) {
				// A '#' anywhere on the line drops the whole line, not just the text after it.
				if (line.contains("#")) {
					continue;
				}
				line = line.trim();

				elems = line.split("=");
				// Only lines with exactly one '=' are kept: "max=5" maps "max" to 5, while "a=b=c"
				// is skipped. Neither side is trimmed around the '=', so a value such as " 5"
				// makes parseInt throw NumberFormatException, which is not caught here.
				if (elems != null && elems.length == 2) {
					retMap.put(elems[0], Integer.parseInt(elems[1]));
				}
			}
			reader.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return retMap;
	}

	/**
	 * Only joins the pieces under user.dir and does not check that the resulting path exists.
	 */
	public static String getSpecialPath(String folder, String subfolder) {
		String path = null;
		path = System.getProperty("user.dir") + File.separator + folder;
		if (path != null) {
			path = path + File.separator + subfolder;
		}
		return path;
	}

	/*
	 * Groups the separated entries of the file by their length (1 to 4 characters).
	 */
	public static Map<Integer, HashSet<String>> getValidNameFromFile(String dictPath, String fileName,
			String separator) {
		HashMap<Integer, HashSet<String>> ret = null;
		HashSet<String> singleChar = new HashSet<String>(350);
		HashSet<String> doubleChar = new HashSet<String>(350);
		HashSet<String> tripleChar = new HashSet<String>(100);
		HashSet<String> quatroChar = new HashSet<String>(350);
		ret = new HashMap<Integer, HashSet<String>>(4);

		InputStream inStr = getFilePath(dictPath, fileName);

		try {
			if (inStr == null)
				return new HashMap<Integer, HashSet<String>>(0);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStr, "UTF-8"));
			String line = null;
			String[] name = null;
			while ((line = reader.readLine()) != null) {
				line = line.toLowerCase().trim();
				// separator is a regular expression for String.split, so characters such as '|' or
				// '.' must be escaped by the caller.
				name = line.split(separator);
				if (name == null || name.length <= 0) {
					continue;
				}
				for (String elem : name) {
					if (elem == null || elem.length() == 0) {
						continue;
					}
					// Entries are bucketed by their trimmed length, and entries longer than four
					// characters are dropped. With separator "," the line "ab, c" puts "ab" under
					// 2 and "c" under 1.
					switch (elem.trim().length()) {
					case 1:
						singleChar.add(elem.trim());
						break;
					case 2:
						doubleChar.add(elem.trim());
						break;
					case 3:
						tripleChar.add(elem.trim());
						break;
					case 4:
						quatroChar.add(elem.trim());
						break;
					}
				}
			}
			reader.close();

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStr != null) {
				try {
					inStr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Runs in finally, so anything read before an error is still published; a length with
			// no entries gets no key at all.
			if (singleChar.size() > 0) {
				ret.put(new Integer(1), singleChar);
			}
			if (doubleChar.size() > 0) {
				ret.put(new Integer(2), doubleChar);
			}
			if (tripleChar.size() > 0) {
				ret.put(new Integer(3), tripleChar);
			}
			if (quatroChar.size() > 0) {
				ret.put(new Integer(4), quatroChar);
			}
		}
		return ret;
	}

	public static String loadText(String fileOrFolder) {
		File f = new File(fileOrFolder);

		String result = null;
		InputStream is = null;
		try {

			if (f.exists()) {
				is = new FileInputStream(f);
			} else {
				// The file does not exist, read it from the class path.
				is = TextLoader.class.getClassLoader().getResourceAsStream(fileOrFolder);
			}

			// getFileContentText does the reading and closing, and the result is null when neither
			// disk nor class path has the name.
			result = TextLoader.getFileContentText(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static List<String> readListData(String folderFileName) {
		List<String> ls = new LinkedList<String>();
		File folderFile = null;
		folderFile = new File(folderFileName);
		InputStream is = null;
		try {
			if (folderFile.exists()) {
				is = new FileInputStream(folderFile);
			} else {
				// The file does not exist, read it from the class path.
				is = TextLoader.class.getClassLoader().getResourceAsStream(folderFileName);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Only zero-length lines are skipped, so whitespace-only lines are kept verbatim,
				// and file order is preserved in the list.
				if (line.length() == 0) {
					continue;
				}
				ls.add(line);
			}

			reader.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}

		return ls;
	}

	public static void writeSamleData(String file, String subfolder, String data) {
		String path = null;
		// Same base directory as getBasePath, rebuilt here instead of read from the cache.
		path = System.getProperty("user.dir") + File.separator + "logs" + File.separator + "sampleData";
		if (path != null) {
			path = path + File.separator + subfolder;
		}

		File f = new File(path);
		BufferedWriter writer = null;
		// If the subfolder path is an existing regular file, path becomes null and nothing is
		// written; otherwise any missing directories are created and the target becomes
		// subfolder/file.json.
		if (f.exists()) {
			if (f.isDirectory())
				path += File.separator + file + ".json";
			else {
				// it is a file not a directory
				path = null;
			}
		} else if (f.exists() == false) {
			try {
				f.mkdirs();
				path += File.separator + file + ".json";
			} catch (Exception e) {
				path = null;
			}
		}

		if (path != null) {
			try {
				// Opens the file in UTF-8 and truncates any existing file of that name, so each
				// call replaces the previous sample.
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "utf-8"));
				writer.write(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
