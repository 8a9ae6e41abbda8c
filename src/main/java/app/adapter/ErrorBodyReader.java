/*
 * Turns a failed HttpURLConnection response into a readable message and disconnects the connection
 * on close. A non-2xx result becomes a header naming the URL and status, followed by the error
 * body line by line. I/O failures are logged, and the exception message is returned instead.
 */
package app.adapter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.Logger;

public final class ErrorBodyReader implements Closeable {
    public final HttpURLConnection connection;

    public ErrorBodyReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    /** Returns null for a 2xx response, otherwise the status code followed by the error body. */
    public final String readErrorBody() {
        try {
            // Integer division groups statuses by hundreds: 204 returns null and 404 falls
            // through. A failing status read also falls through, and the later getResponseCode
            // call then reports it.
            if (this.connection.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException unused) {
        }

        StringBuilder sb;
        BufferedReader bufferedReader;
        StringBuilder sb2;
        try {
            sb = new StringBuilder();
            sb.append("Unable to fetch ");
            sb.append(this.connection.getURL());
            sb.append(". Failed with ");
            sb.append(this.connection.getResponseCode());
            sb.append("\n");
            // A response without a body has no error stream: the header line is the whole result.
            if (this.connection.getErrorStream() == null) {
                return sb.toString();
            }
            bufferedReader = new BufferedReader(new InputStreamReader(this.connection.getErrorStream()));
            sb2 = new StringBuilder();
        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            return e.getMessage();
        }
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb2.append(readLine);
                // readLine strips line terminators, so each line gets '\n' added back: a body of
                // "a\nb" comes back as "a\nb\n".
                sb2.append('\n');
            }
        } catch (Throwable th) {
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
            try {
                // Rethrowing after the reader is closed turns an IOException from reading into the
                // returned message; other throwables propagate.
                throw th;
            } catch (IOException e) {
                Logger.warning("get error failed ", e);
                return e.getMessage();
            }
        }
        try {
            bufferedReader.close();
        } catch (Exception e) {
        }
        sb.append(sb2.toString());
        return sb.toString();
    }

    @Override
    public final void close() {
        // Disconnecting releases the connection, so readErrorBody should run before close.
        this.connection.disconnect();
    }
}
