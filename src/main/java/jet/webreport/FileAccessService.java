package jet.webreport;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 统一文件访问接口，可以在连接WebReport 服务时传入实现该接口的统一文件访问服务，这样WebReport 组件只通过该
 * 接口访问文件而不直接访问。可以由用户实现
 */

public interface FileAccessService {

    /**
     * Mode strings for open and openEx. Interface fields are implicitly public, static and final.
     */
    static final String MODE_RD = "r";
    /**
     * The int handle returned by open identifies the file in length, getpos, seek, read, write and
     * close.
     */
    static final String MODE_WR = "w";

    /**
     * Check if file exists.
     */
    boolean exists(String fileName);

    /**
     * Open file and get a file stream.
     */
    FileStream openEx(String fileName, String mode) throws FileNotFoundException;

    /**
     * Open file and get a file handle.
     */
    int open(String fileName, String mode) throws FileNotFoundException;

    /**
     * Get file size.
     */
    long length(int fileHandle) throws IOException;

    /**
     * Get read position.
     */
    long getpos(int fileHandle) throws IOException;

    /**
     * Move cursor.
     */
    void seek(int fileHandle, long pos) throws IOException;

    /**
     * Read byte from file.
     * @param fileHandle int
     * @param len int
     * @return byte[]
     */
    byte[] read(int fileHandle, int len) throws IOException;

    /**
     * Write file.
     */
    void write(int fileHandle, byte[] data) throws IOException;

    /**
     * Close file.
     */
    void close(int fileHandle) throws IOException;

    /**
     * Destroy the service.
     */
    void destroy();

    /**
     * 此接口定义了普通的文件访问接口（流方式）
     */
    public interface FileStream {

        /**
         * Close a file.
         */
        void close() throws IOException;

        /**
         * Get file size.
         */
        long length() throws IOException;

        /**
         * Get read position of a file.
         */
        long getpos() throws IOException;

        /**
         * Move cursor.
         */
        void seek(long pos) throws IOException;

        /**
         * Read byte from file.
         * @param len int
         * @return byte[]
         */
        byte[] read(int len) throws IOException;

        /**
         * Write file.
         */
        void write(byte[] data) throws IOException;
    }
}
