/*
 * Tests ContainerViewModel's paging against a fake page source and a file-backed preference store.
 * After each event the tests drain the main looper, so the view model's work has finished before
 * its state is read. The fake serves a page of ids from the offset asked, capped at five, and
 * records every offset, so tests can check both what was shown and what was requested.
 */
package app.container.ui

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.cms.Container
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The paging rules of a CMS page's containers (ContainerViewModel over a page source). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContainerPagingTest {
    private val rail = Container(title = "Movies", template = Container.Template.Grid(Container.ItemType.Portrait), query = "movies")
    private val other = Container(title = "Series", template = Container.Template.Carousel(Container.ItemType.Wide), query = "series")

    /** Pages of 2 from a playlist of 5 (m0..m4); past the end a page is empty; the "series" playlist fails. */
    private val source = object : AdSourceLoadJob {
        // Offsets in the order the view model asked for them, repeats included.
        val asked = mutableListOf<Int>()
        override suspend fun buildItems(container: Container, page: Int): Flow<Any?> {
            asked += page
            // The failure comes as a Result inside the flow rather than a thrown exception.
            if (container.query == "series") return flowOf(Result.failure<List<Asset>>(IllegalStateException("down")))
            // Offset 4 gives 4 until 5, that is m4 alone; offset 5 gives 5 until 5, an empty page.
            return flowOf(Result.success((page until minOf(page + 2, 5)).map { Movie(id = "m$it") }))
        }
    }

    /**
     * Lazy, so the store is only made when a view model is first built, with the test application
     * already running.
     */
    private val prefs by lazy {
        val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "paging_test.preferences_pb")
        AppPreferences(PreferenceDataStoreFactory.create { file })
    }

    private fun viewModel(vararg containers: Container): ContainerViewModel {
        val vm = ContainerViewModel(containers.toList(), source, prefs)
        // Idling the main looper runs the initial load of page 0 before the view model is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    private fun ContainerViewModel.ids(c: Container) = itemStates.getValue(c).value.items.map { it.id }

    @Test
    fun nextPagesAppendFromTheOffsetUntilThePlaylistEnds() {
        val vm = viewModel(rail)
        assertEquals(listOf("m0", "m1"), vm.ids(rail))
        assertFalse(vm.state.value.isLoading)
        // Offset 2 adds m2 and m3, 4 adds m4, and 5 returns an empty page.
        for (offset in listOf(2, 4, 5)) {
            vm.processEvent(OnFetchFromContainer(rail, offset))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the empty page past the end adds nothing; a page asked twice adds no duplicates
        vm.processEvent(OnFetchFromContainer(rail, 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("m0", "m1", "m2", "m3", "m4"), vm.ids(rail))
        // The repeated offset 2 is asked of the source again, so the duplicates are dropped in the
        // view model, not avoided by skipping the request.
        assertEquals(listOf(0, 2, 4, 5, 2), source.asked)
    }

    @Test
    fun aFailedContainerIsMarkedAndTheScreenFailsOnlyWhenAllDid() {
        val vm = viewModel(rail, other)
        assertTrue(vm.itemStates.getValue(other).value.isError)
        assertFalse(vm.itemStates.getValue(rail).value.isError)
        // One container still loaded, so the screen as a whole shows no error.
        assertFalse(vm.state.value.showError)

        val failing = viewModel(other)
        // With every container failed, the screen's error is shown.
        assertTrue(failing.state.value.showError)
    }
}
