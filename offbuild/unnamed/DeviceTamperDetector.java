/*
 * Checks the running device for signs of instrumentation, debugging and modified installs, and
 * reports each hit as a numeric code grouped into four flags. One static call runs the checks in a
 * fixed order: command output, file content, a local socket, marker paths, a class lookup,
 * installed packages and the debugger state. Each check adds at most one code to a shared list and
 * handles its own failures, so one failed check doesn't stop the rest. The marker arrays are
 * filled when the class is initialised, while the inline markers are decrypted each time they are
 * compared.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public final class DeviceTamperDetector {

    // Paths whose presence yields signal 13.
    public static final String[] primaryMarkerPaths = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    // Package names whose presence yields signal 16.
    public static final String[] markerPackages = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    // Paths whose presence yields signal 17.
    public static final String[] secondaryMarkerPaths = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    // Paths whose presence yields signal 20.
    public static final String[] tertiaryMarkerPaths = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    // Runs the environment checks, records a numeric code for each hit and groups the codes into flags.
    public static DetectionResult collectTamperSignals(Context context) {
        // Codes are appended in check order, so the list is ascending and holds each code at most
        // once.
        ArrayList<Integer> signals = new ArrayList<>();

        // Signal 10: command output contains one of the markers.
        try {
            // Any failure in starting or reading the process is caught by the outer handler and
            // adds no code.
            Process process = Runtime.getRuntime().exec(StringFog.decrypt("", ""));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean matched = false;
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String lower = line.toLowerCase();
                    // Each line is lowercased before the two contains checks, and the scan stops
                    // at the first line that matches either marker.
                    if (lower.contains(StringFog.decrypt("", "")) || lower.contains(StringFog.decrypt("", ""))) {
                        matched = true;
                        break;
                    }
                }
            } finally {
                // Closed in finally so the pipe is released even when readLine throws.
                reader.close();
            }
            if (matched) {
                signals.add(10);
                // Not read to its end, so the child is stopped, which also closes its streams.
                process.destroy();
            } else {
                // On a miss the whole output has already been read, so waiting for the exit can't
                // stall on a full pipe.
                process.waitFor();
            }
        } catch (Throwable ignored) {
        }

        // Signal 11: file content contains one of the markers.
        BufferedReader contentReader = null;
        try {
            // A missing or unreadable file throws into the catch below and simply adds no code.
            contentReader = new BufferedReader(new FileReader(StringFog.decrypt("", "")));
            String line;
            while ((line = contentReader.readLine()) != null) {
                String lower = line.toLowerCase();
                // Any one of the four markers on any line adds code 11 once and ends the scan.
                if (lower.contains(StringFog.decrypt("", "")) || lower.contains(StringFog.decrypt("", "")) || lower.contains(StringFog.decrypt("", "")) || lower.contains(StringFog.decrypt("", ""))) {
                    signals.add(11);
                    break;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // contentReader stays null if opening the file failed, so only a reader that was
            // opened gets closed.
            if (contentReader != null) {
                try {
                    contentReader.close();
                } catch (Throwable ignored) {
                }
            }
        }

        // Signal 12: something accepts connections on local port 27042.
        Socket socket = null;
        // connectError records whether connect threw; only a connect that returns normally leads
        // to code 12.
        Throwable connectError = null;
        try {
            socket = new Socket();
            // The 100 ms timeout caps how long a closed or filtered port can delay the check.
            socket.connect(new InetSocketAddress(StringFog.decrypt("", ""), 27042), 100);
            connectError = null;
        } catch (Throwable e) {
            connectError = e;
        } finally {
            // The socket is closed whether or not connect succeeded, so no connection outlives the
            // check.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
        }
        if (connectError == null) {
            signals.add(12);
        }

        // The first existing path adds code 13 and ends the loop; a SecurityException on one path
        // skips only that path.
        for (String path : primaryMarkerPaths) {
            try {
                File f = new File(path);
                if (f.exists()) {
                    signals.add(13);
                    break;
                }
            } catch (SecurityException ignored) {
            }
        }

        try {
            // Code 15 means the named class could be loaded; only ClassNotFoundException is caught
            // here.
            Class.forName(StringFog.decrypt("", ""));
            signals.add(15);
        } catch (ClassNotFoundException ignored) {
        }

        // getPackageInfo throws for a package that isn't installed, so reaching the add means one
        // of the listed packages exists, and the first hit ends the loop.
        PackageManager pm = context.getPackageManager();
        for (String packageName : markerPackages) {
            try {
                pm.getPackageInfo(packageName, 0);
                signals.add(16);
                break;
            } catch (Throwable ignored) {
            }
        }

        // Same first-hit rule as the primary paths, but adds code 17.
        for (String path : secondaryMarkerPaths) {
            try {
                File f = new File(path);
                if (f.exists()) {
                    signals.add(17);
                    break;
                }
            } catch (SecurityException ignored) {
            }
        }

        // Code 18 reflects only the debugger state at the moment of this call.
        if (Debug.isDebuggerConnected()) {
            signals.add(18);
        }

        // Signal 19: debugger attached, or the first output line of a command equals the marker.
        boolean debugCommandMatched;
        try {
            // A connected debugger sets the match without running the command, so with a debugger
            // attached both 18 and 19 are normally added.
            if (Debug.isDebuggerConnected()) {
                debugCommandMatched = true;
            } else {
                Process debugProcess = Runtime.getRuntime().exec(StringFog.decrypt("", ""));
                BufferedReader outputReader = new BufferedReader(new InputStreamReader(debugProcess.getInputStream()));
                try {
                    // Only the first output line is read; its trimmed text must equal the marker
                    // exactly, and empty output gives no code.
                    String line = outputReader.readLine();
                    debugProcess.waitFor();
                    debugCommandMatched = (line != null && line.trim().equals(StringFog.decrypt("", "")));
                } finally {
                    outputReader.close();
                }
            }
        } catch (Throwable ignored) {
            // Any failure, including a command that can't be started, counts as no match.
            debugCommandMatched = false;
        }
        if (debugCommandMatched) {
            signals.add(19);
        }

        for (String path : tertiaryMarkerPaths) {
            // A SecurityException counts as the file not existing; the first existing path adds
            // code 20 and ends the loop.
            boolean fileExists;
            try {
                File f2 = new File(path);
                fileExists = f2.exists();
            } catch (SecurityException ignored) {
                fileExists = false;
            }
            if (fileExists) {
                signals.add(20);
                break;
            }
        }

        // Codes 10-14, 15-17, 18-19 and 20 each set one flag.
        boolean systemProbeDetected = false;
        boolean installProbeDetected = false;
        boolean debugDetected = false;
        boolean markerFileDetected = false;
        // Several codes can set the same flag. For example, signals [12, 18] set
        // systemProbeDetected and debugDetected and leave the other two false.
        for (int sig : signals) {
            if (sig >= 10 && sig <= 14) {
                systemProbeDetected = true;
            } else if (sig >= 15 && sig <= 17) {
                installProbeDetected = true;
            } else if (sig == 18 || sig == 19) {
                debugDetected = true;
            } else if (sig == 20) {
                markerFileDetected = true;
            }
        }

        // The raw list goes out with the flags, so callers can see which single checks fired.
        return new DetectionResult(systemProbeDetected, installProbeDetected, debugDetected, markerFileDetected, signals);
    }
}
