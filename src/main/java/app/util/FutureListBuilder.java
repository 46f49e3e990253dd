/*
 * Turns a list of SurfaceReleaser items into one listenable result. Each item's surface future
 * goes through FutureGuards.nonCancellable, and all of them are gathered in a ListFuture on the
 * direct executor. The gathered future is bounded by a TimeoutFuture on scheduler, and
 * SurfaceListTransform then combines it with closeHelper and the original list.
 */
package app.util;

import app.camera.SurfaceReleaser;
import app.futures.FutureGuards;
import app.futures.ListFuture;
import app.futures.TimeoutFuture;
import app.listenable.SurfaceListener;
import app.scheduling.CloseHelper;
import app.scheduling.Scheduler;
import app.streams.SurfaceListTransform;
import java.util.ArrayList;

public abstract class FutureListBuilder {

    public static SurfaceListener buildResultFuture(ArrayList pair, CloseHelper closeHelper, Scheduler scheduler) {
        ArrayList surfaceFutures = new ArrayList<>();
        int size = pair.size();
        int i = 0;
        while (i < size) {
            // Every element of pair must be a SurfaceReleaser, or the cast below throws
            // ClassCastException.
            Object surface = pair.get(i);
            i++;
            surfaceFutures.add(FutureGuards.nonCancellable(((SurfaceReleaser) surface).getSurfaceFuture()));
        }
        ListFuture listFuture = new ListFuture(new ArrayList<>(surfaceFutures), false, ExecutorSource.direct());
        // Gives up on the surfaces after 5000 ms.
        SurfaceListener timedFuture = FutureAdapters.from(new TimeoutFuture(listFuture, scheduler, 5000L));
        return FutureAdapters.from(new SurfaceListTransform(timedFuture, closeHelper, pair));
    }
}
