/*
 * Tests TaggedCallback, which pairs a kind with one target and offers many callback methods, each
 * routed to that target. The tests cover result and failure callbacks, track selection helpers,
 * seek-time conversion, extraction sinks, image discarding, grouped values, view matching, session
 * manager lookup, completer attach and content commit into an edit text. The asserts pin down both
 * the returned values and the side effects on each target.
 */
package app.media;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import app.task.dispatch.ActionDispatcher;
import app.task.dispatch.DefaultSessionManager;

import availability.CameraAvailabilityFetcher;

import camera.CameraRegistry;
import camera.CameraUnit;

import codecs.CodecInfo;

import collect.FrozenCollection;
import collect.GroupedValues;
import collect.ListBuilder;

import compat.CompatWrapper;

import completer.ResultCompleter;

import functions.ValueFunction;

import future.FutureResult;

import inputcontent.InputContentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playback.MediaEntry;
import playback.TrackFormat;

import processing.SettableTask;
import processing.SurfaceOutputEntry;

import resources.ClosableResource;

import seeking.StreamInfo;

import session.SessionHandler;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    @Test
    public void resultsAndFailuresReachTheirCallbacks() {
        FutureResult future = new FutureResult();
        List<Object> seen = new ArrayList<>();
        // The function records its input and returns future, so apply's return shows that the
        // function's own result comes back unchanged.
        ValueFunction function = value -> seen.add(value) ? future : null;
        assertSame(future, new TaggedCallback(0, function).apply("in"));
        // Kind 8 delivers to a ResultCallback. Kind 3 with a ValueFunction still reaches that
        // function from onSuccess.
        new TaggedCallback(8, (plugin.ResultCallback) seen::add).onSuccess("eight");
        new TaggedCallback(3, function).onSuccess("other");
        TaggedCallback failures = new TaggedCallback(0, (plugin.ErrorCallback) seen::add);
        // onFailure passes the message. When the message is null it passes the exception's
        // toString instead, which is why the second call adds the class name.
        failures.onFailure(new IllegalStateException("broken"));
        failures.onFailure(new IllegalStateException());
        assertEquals(Arrays.asList("in", "eight", "other", "broken", "java.lang.IllegalStateException"), seen);

        ClosableResource resource = new ClosableResource();
        // Completion of the AsyncResult closes the resource.
        new TaggedCallback(0, resource).onComplete(new tasks.AsyncResult());
        assertTrue(resource.closed);
    }

    @Test
    public void trackSelectionHelpersBuildSelectAndScore() throws Exception {
        TrackGroup group = new TrackGroup(2);
        // Builds one TrackInfo per track, and index 1 takes support 0 from the array.
        List<?> infos = new TaggedCallback(0, new DefaultTrackSelector.Parameters()).create(1, group, new int[] {4, 0});
        assertEquals(0, ((DefaultTrackSelector.TrackInfo) infos.get(1)).support);

        ExoTrackSelection.Definition definition = new ExoTrackSelection.Definition(group, 5, 9);
        // The seeded factory picks one of the definition's track indexes, 5 or 9.
        RandomTrackSelection selection = (RandomTrackSelection) new TaggedCallback(0, new RandomTrackSelection.Factory(new Random(1)))
                .createAdaptiveTrackSelection(definition);
        assertTrue(selection.selectedIndex == 5 || selection.selectedIndex == 9);

        TrackFormat format = new TrackFormat(640, 480);
        TaggedCallback scorer = new TaggedCallback(0, format);
        // The score is 1 when the codec lists the format, 0 when its set is empty, and -1 when it
        // has no set at all.
        assertEquals(1, scorer.getScore(new CodecInfo(Set.of(format))));
        assertEquals(0, scorer.getScore(new CodecInfo(Set.of())));
        assertEquals(-1, scorer.getScore(new CodecInfo(null)));
    }

    @Test
    public void mediaHelpersResolveConvertAndCollect() {
        byte[] bytes = {1, 2};
        // The stored bytes come back as the same array for any Uri.
        assertSame(bytes, new TaggedCallback(0, bytes).resolve(Uri.parse("data:x")));

        TaggedCallback info = new TaggedCallback(2, new StreamInfo(44100, 100000L));
        // With rate 44100 and a total of 100000, 500000 us is half a second, so 44100 × 0.5 =
        // 22050. A negative time gives 0, and a time past the end gives the last index, 99999.
        assertEquals(22050L, info.timeUsToTargetTime(500000L));
        assertEquals(0L, info.timeUsToTargetTime(-5L));
        assertEquals(99999L, info.timeUsToTargetTime(10000000L));
        // With a total of 1000, half a second gives 999, one below the total, instead of 22050.
        assertEquals(999L, new TaggedCallback(0, new FlacStreamMetadata(44100, 1000L)).timeUsToTargetTime(500000L));

        CuesWithTiming cues = new CuesWithTiming();
        SubtitleExtractor extractor = new SubtitleExtractor();
        // Kind 19 hands the cues to a SubtitleExtractor. Kind 0 with a ListBuilder adds them to
        // the builder.
        new TaggedCallback(19, extractor).accept(cues);
        assertEquals(Arrays.asList(cues), extractor.cues);
        ListBuilder builder = FrozenCollection.builder();
        new TaggedCallback(0, builder).accept(cues);
        assertEquals(Arrays.asList(cues), builder.build());

        FragmentedMp4Extractor mp4 = new FragmentedMp4Extractor();
        ParsableByteArray data = new ParsableByteArray();
        new TaggedCallback(0, mp4).consume(33L, data);
        // The sample is stored under its time, 33, as the same ParsableByteArray object.
        assertSame(data, mp4.samples.get(33L));
    }

    @Test
    public void strayImagesCloseAndSmallCallbacksAnswer() {
        List<Object> seen = new ArrayList<>();
        // A null target is enough for discarding images.
        TaggedCallback discard = new TaggedCallback(0, null);
        // An acquired image is closed. A null image and a throwing source are both tolerated, so
        // only one closed entry appears.
        discard.onImageAvailable(() -> () -> seen.add("closed"));
        discard.onImageAvailable(() -> null);
        discard.onImageAvailable(() -> {
            throw new IllegalStateException("no buffer");
        });
        assertEquals(Arrays.asList("closed"), seen);

        BiFunction<Object, Object, Object> join = (key, value) -> key + ":" + value;
        // The join is applied to the key with each value in order, giving k:1 then k:2.
        Object combined = new TaggedCallback(0, new GroupedValues(new CompatWrapper(join))).combine("k", Arrays.asList(1, 2));
        assertEquals(Arrays.asList("k:1", "k:2"), combined);

        EditText view = new EditText(RuntimeEnvironment.getApplication());
        // matches is true when the view is an instance of any listed class: TextView matches an
        // EditText, and an empty array matches nothing.
        assertTrue(new TaggedCallback(0, new Class[] {Uri.class, TextView.class}).matches(view));
        assertFalse(new TaggedCallback(0, new Class[0]).matches(view));

        DefaultSessionManager manager = new DefaultSessionManager();
        // The stored manager is returned for any entry.
        assertSame(manager, new TaggedCallback(0, manager).getSessionManager(new MediaEntry()));

        SimpleBasePlayer player = new SimpleBasePlayer();
        FlagSet flags = new FlagSet();
        // Kind 0 with a player passes that player and the flags to the listener. They land after
        // the earlier closed entry.
        new TaggedCallback(0, player).invoke((Player.Listener) (from, events) -> seen.addAll(Arrays.asList(from, events.flags)), flags);
        assertEquals(Arrays.asList(player, flags), seen.subList(1, 3));
    }

    @Test
    public void attachStoresOrHandsOnTheCompleter() throws Exception {
        CameraRegistry registry = new CameraRegistry();
        CameraUnit camera = new CameraUnit();
        registry.cameras.add(camera);
        ResultCompleter release = new ResultCompleter();
        // Kind 1 stores the release completer on the registry. Dispatching kind 3 with the
        // registered camera completes it and clears the stored completer.
        assertEquals("CameraRepository-deinit", new TaggedCallback(1, registry).attach(release));
        new ActionDispatcher(3, registry, camera).run();
        assertTrue(release.isDone());
        assertNull(registry.releaseCompleter);

        SettableTask task = new SettableTask();
        ResultCompleter settable = new ResultCompleter();
        // Kind 4 stores the completer on the task, and the label includes the task's hashCode.
        assertEquals("SettableFuture hashCode: " + task.hashCode(), new TaggedCallback(4, task).attach(settable));
        assertSame(settable, task.completer);
        SurfaceOutputEntry output = new SurfaceOutputEntry();
        ResultCompleter close = new ResultCompleter();
        // Kind 5 stores the completer as the output's closeCompleter.
        assertEquals("SurfaceOutputImpl close future complete", new TaggedCallback(5, output).attach(close));
        assertSame(close, output.closeCompleter);

        List<Runnable> queued = new ArrayList<>();
        SessionHandler handler = new SessionHandler(queued::add);
        handler.sessionConfig = "config";
        ResultCompleter update = new ResultCompleter();
        // Kind 27 queues the update on the handler's executor. Only when the queued runnable runs
        // is the config applied and the completer done.
        assertEquals("updateSessionConfigAsync", new TaggedCallback(27, handler).attach(update));
        assertFalse(update.isDone());
        queued.get(0).run();
        assertTrue(update.isDone());
        assertEquals("config", handler.appliedConfig);

        CameraAvailabilityFetcher fetcher = new CameraAvailabilityFetcher(Runnable::run);
        fetcher.availability = 2;
        ResultCompleter fetch = new ResultCompleter();
        // With a direct executor, the fetch completes at once with the current availability, 2.
        assertEquals("FetchData for CameraAvailability", new TaggedCallback(0, fetcher).attach(fetch));
        assertEquals(2, fetch.get());
    }

    @Test
    public void committedContentReachesTheEditTextWithCopiedExtras() {
        Uri content = Uri.parse("content://media/image/7");
        InputContentInfo info = new InputContentInfo(content, new ClipDescription("image", new String[] {"image/png"}), null);
        AppCompatEditText editText = new AppCompatEditText(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        // A granted commit writes the content Uri into the edit text and returns true. The bundle
        // that was passed in stays empty.
        assertTrue(new TaggedCallback(0, editText).commitContent(new CompatWrapper(new InputContentData(info)), 1, extras));
        assertEquals(content.toString(), editText.getText().toString());
        assertTrue(extras.isEmpty());

        InputContentData refused = new InputContentData(info) {
            @Override
            public void requestPermission() {
                throw new SecurityException("no grant");
            }
        };
        // When permission is refused, the commit returns false and the text is unchanged. A null
        // extras bundle is accepted.
        assertFalse(new TaggedCallback(0, editText).commitContent(new CompatWrapper(refused), 1, null));
        assertEquals(content.toString(), editText.getText().toString());
    }
}
