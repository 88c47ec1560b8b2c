/*
 * Declares the operations of a file or directory connection, built on the general Connection type.
 * It has queries for existence, access flags, hidden state, sizes and modification time, and
 * stream openers for reading and writing. openOutputStreamAt can start writing at a byte offset.
 * It also has mutators that create, delete, rename, truncate or change flags, plus listing of
 * roots and entries. Each stream opener declares FileNotFoundException, except openOutputStreamAt,
 * which declares IOException, as do create.
 */
package com.calrero.api.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import com.calrero.api.io.Connection;

public interface FileConnection extends Connection {
	public void close();
	public boolean canRead();
	public boolean canWrite();
	public void create() throws IOException;
	public void delete();
	public boolean exists();
	public long getAvailableSize();
	public long getMaxSize();
	public String getName();
	public Enumeration<String> getRoots();
	public long getSizeOf(boolean searchSubdir);
	public long getTotalSize();
	public long getUsedSize();
	public boolean isDirectory();
	public boolean isHidden();
	public boolean isOpen();
	public long lastModified();
	public Enumeration<String> list(String filter, boolean capacity);
	public void mkdir(String directory);
	public DataInputStream openDataInputStream() throws FileNotFoundException;
	public DataOutputStream openDataOutputStream() throws FileNotFoundException;
	public InputStream openInputStream() throws FileNotFoundException;
	public OutputStream openOutputStream() throws FileNotFoundException;
	public OutputStream openOutputStreamAt(long byteOffset) throws IOException;
	public String getURL();
	public void rename(String newName);
	public void setHiddenFlag(boolean hidden);
	public void setReadable(boolean readable);
	public void setWritable(boolean writable);
	public void truncate(long byteOffset);
	public String getPath();
}
