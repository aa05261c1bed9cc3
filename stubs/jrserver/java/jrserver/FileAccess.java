/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jet.webreport.FileAccessService;

/** The service "FileAccessService": files under the server's work folder (results, repository copy) by handle. */
class FileAccess implements FileAccessService {
	final String root;
	final Map files = new HashMap();
	int last;

	FileAccess(File workDir) throws IOException {
		root = workDir.getCanonicalPath() + File.separator;
	}

	File file(String name) throws FileNotFoundException {
		try {
			File f = new File(name).getCanonicalFile();
			if (f.getPath().startsWith(root))
				return f;
		} catch (IOException e) {
			// not a path: refused below
		}
		throw new FileNotFoundException(name + " (not in the server's work folder)");
	}

	RandomAccessFile raf(int handle) throws IOException {
		RandomAccessFile f = (RandomAccessFile) files.get(handle);
		if (f == null)
			throw new IOException("No open file " + handle);
		return f;
	}

	public synchronized boolean exists(String name) {
		try {
			return file(name).exists();
		} catch (FileNotFoundException e) {
			return false;
		}
	}

	public FileStream openEx(String name, String mode) {
		throw new UnsupportedOperationException();
	}

	public synchronized int open(String name, String mode) throws FileNotFoundException {
		File f = file(name);
		RandomAccessFile raf;
		if (MODE_RD.equals(mode)) {
			if (!f.isFile())
				throw new FileNotFoundException(name);
			raf = new RandomAccessFile(f, "r");
		} else if (MODE_WR.equals(mode)) {
			f.getParentFile().mkdirs();
			raf = new RandomAccessFile(f, "rw");
			try {
				raf.setLength(0);
			} catch (IOException e) {
				throw new FileNotFoundException(e.toString());
			}
		} else
			throw new IllegalArgumentException("Mode " + mode);
		files.put(++last, raf);
		return last;
	}

	public synchronized long length(int handle) throws IOException {
		return raf(handle).length();
	}

	public synchronized long getpos(int handle) throws IOException {
		return raf(handle).getFilePointer();
	}

	public synchronized void seek(int handle, long pos) throws IOException {
		raf(handle).seek(pos);
	}

	public synchronized byte[] read(int handle, int len) throws IOException {
		byte[] b = new byte[Math.max(0, len)];
		int n = raf(handle).read(b);
		return n <= 0 ? new byte[0] : Arrays.copyOf(b, n);
	}

	public synchronized void write(int handle, byte[] data) throws IOException {
		raf(handle).write(data);
	}

	public synchronized void close(int handle) throws IOException {
		raf(handle).close();
		files.remove(handle);
	}

	public synchronized void destroy() {
		for (Object f : files.values())
			try {
				((RandomAccessFile) f).close();
			} catch (IOException e) {
				// closing anyway
			}
		files.clear();
	}
}
