// Stand-in for the phone the mall runs on, under Robolectric: a Bluetooth LE radio that hears the iBeacons a run puts in
// range (through Robolectric's BluetoothLeScanner, so AltBeacon's own scanning finds them), and what AltBeacon's
// scanning needs of Android that Robolectric leaves out: the Bluetooth LE feature, a new process for each test, the
// app's content providers, and a job scheduler that runs the jobs the app schedules.
package device;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowPackageManager;

public final class Phone implements TestEnvironmentLifecyclePlugin {
    /** Singletons a new process starts without; Robolectric runs every test in one JVM, where they would keep an
     * earlier test's Application. */
    private static final String[] PROCESS_SINGLETONS = { "org.altbeacon.beacon.BeaconManager",
            "org.altbeacon.beacon.service.MonitoringStatus", "org.altbeacon.beacon.service.ScanJobScheduler",
            "org.altbeacon.beacon.BeaconLocalBroadcastProcessor", "androidx.startup.AppInitializer",
            "com.caldenex.beacon.ProximityManager" };
    /** Job id -> {the JobService running it, its parameters}. */
    private static final Map<Integer, Object[]> RUNNING = new HashMap<>();

    /** Before each test's Application is created (Robolectric's plugin hook): a new process on a phone with Bluetooth LE. */
    @Override
    public void onSetupApplicationState() {
        new ShadowPackageManager().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        RUNNING.clear();
        for (String name : PROCESS_SINGLETONS) {
            try {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // not in this program
            }
        }
        try { // the process lifecycle is one final object: back to a process with no screen started
            Object owner = Class.forName("androidx.lifecycle.ProcessLifecycleOwner").getMethod("get").invoke(null);
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
            set(owner, "registry", Class.forName("androidx.lifecycle.LifecycleRegistry")
                    .getConstructor(Class.forName("androidx.lifecycle.LifecycleOwner")).newInstance(owner));
        } catch (ReflectiveOperationException e) {
            // not in this program
        }
    }

    private static void set(Object o, String field, Object value) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** The program's process has started (call it before its first screen): Android creates the content providers
     * its manifest names (androidx.startup's starts the process lifecycle), the user has let it use the location
     * (Bluetooth scanning needs it), and from now on the job scheduler runs the jobs it schedules. */
    public static void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        ((ShadowApplication) Shadow.extract(app)).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        new Handler(Looper.getMainLooper()).post(() -> runJobs(app));
    }

    /** The job scheduler, every 100 ms: a one-off job runs (the app's are due at once or within 50 ms), the run of the
     * same job still going being stopped first, as Android does; periodic jobs (15 minutes at least) don't come due here. */
    private static void runJobs(Context app) {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Here each one-off job runs at the next 100 ms tick, whatever its constraints or
            // minimum latency. Android's JobScheduler instead holds a job until its required
            // network, charging state or delay is met.
            if (job.isPeriodic()) continue;
            scheduler.cancel(job.getId());
            Object[] old = RUNNING.remove(job.getId());
            if (old != null && !((ShadowJobService) Shadow.extract(old[0])).getIsJobFinished()) {
                ((JobService) old[0]).onStopJob((JobParameters) old[1]);
            }
            try {
                JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                        .asSubclass(JobService.class)).create().get();
                JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false,
                        false, false, null, null, null);
                RUNNING.put(job.getId(), new Object[] { service, params });
                // The value onStartJob returns is ignored here. On Android, false ends the job at
                // once. Here the run counts as still going until jobFinished is called, so the
                // next run of the same id calls onStopJob on it first.
                service.onStartJob(params);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> runJobs(app), 100);
    }

    /** An iBeacon comes into range: from now on each Bluetooth LE scan hears its advertisement (Apple's company id,
     * 02 15, the UUID, major, minor, measured power). Bluetooth must be on. Hand it in once the app's first screen has
     * settled: AltBeacon 2.21.2 deadlocks when a region entry (MonitoringStatus, then ScanState locked) meets the start
     * of a scan job (the other order), and the first screen restarts the scan job for foreground scanning. */
    public static void beaconInRange(String uuid, int major, int minor) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) throw new IllegalStateException("Bluetooth is off");
        UUID id = UUID.fromString(uuid);
        byte[] ad = ByteBuffer.allocate(30).put(new byte[] { 2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15 })
                .putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59).array();
        // Every result here reports the same signal strength, -60 dBm, and an address built from
        // the low bytes of major and minor, where a real radio reports the strength it measures
        // and the beacon's own address. Major 258 and minor 3 give C0:00:00:00:02:03, so beacons
        // whose low bytes match share one address.
        String address = String.format("C0:00:00:00:%02X:%02X", major & 0xff, minor & 0xff);
        ((ShadowBluetoothLeScanner) Shadow.extract(scanner)).addScanResult(new ScanResult(adapter.getRemoteDevice(address),
                ScanRecord.parseFromBytes(ad), -60, SystemClock.elapsedRealtimeNanos()));
    }
}
