/*
 * Checks the Guide tab against the stub's live channel and its programs: today's listing, another
 * day picked in the date picker, opening program and channel details, and the loading rules of
 * ChannelViewModel. Before every test, openGuide launches the app without signing in, opens the
 * Guide tab and waits for a known program. Most checks read the screen's texts in order and
 * compare the entries that follow a channel name or a date label.
 */
package app.ui.action

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import entrypoints.PlaybackFactoryEntryPoint
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.update
import lookup.ComponentEntryPoints
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/**
 * The guide (the Guide tab, route `epg`): the stub's live channel with today's programs, another day
 * picked in the calendar; a program's info button opens the program's details, the selected
 * channel's chip the channel's.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class GuideJobsTest {
    private val backend = BackendServer()
    /**
     * lateinit because openGuide sets it before every test.
     */
    private lateinit var screen: Screen

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun openGuide() {
        screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.waitFor("Guide")
        screen.perform("tap:Guide")
        screen.waitFor("Morning News")
    }

    @Test
    fun guideListsTheChannelsAndTheSelectedChannelsProgramsOfTheDay() {
        val texts = screen.texts()
        val channel = texts.indexOf("Roya Live")
        assertTrue(texts.toString(), channel >= 0)
        // The three texts right after the channel's name must be these programs, in this order.
        assertEquals(texts.toString(), listOf("Night Replay", "Morning News", "Midday Talk"), texts.subList(channel + 1, channel + 4))
    }

    @Test
    fun calendarPicksTheDayShown() {
        // UTC is used so the date agrees with the day labels and program times that the rest of
        // this class computes in UTC.
        val today = LocalDate.now(ZoneOffset.UTC)
        val tomorrow = today.plusDays(1)
        // The date button is labelled with the ISO form of today's date, and tapping it opens the
        // date picker.
        screen.perform("tap:$today")
        screen.waitFor("Select date")
        // On a month's last day, tomorrow's cell exists only after the picker moves to the next
        // month.
        if (tomorrow.month != today.month) screen.perform("tap:Change to next month")
        // Day cells are found by their full US-English label: weekday, month name, day and year.
        screen.perform("tap:" + tomorrow.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)))
        screen.perform("tap:OK")
        screen.waitFor(tomorrow.toString())
        val texts = screen.texts()
        // After the date label come the channel name and that day's first two programs.
        assertEquals(texts.toString(), listOf("Roya Live", "Night Replay", "Morning News"), texts.subList(texts.indexOf(tomorrow.toString()) + 1, texts.indexOf(tomorrow.toString()) + 4))
    }

    @Test
    fun programInfoOpensTheProgramsDetails() {
        // Matches a node whose only text is the title, so texts that merely contain it are
        // skipped.
        val title = screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("Morning News") }
        // The info button is taken as the first clickable child of the title's parent.
        val info = title.parent!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The button is reached by position rather than by a label, so its click action is invoked
        // through semantics.
        info.config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor("The news of the morning.")
        val texts = screen.texts()
        assertTrue(texts.toString(), "Morning News" in texts && "Roya Live" in texts && "Play" in texts)
    }

    /**
     * Rules: a channel's programs are loaded for the guide's whole range (yesterday to six days
     * ahead) and kept through other state changes; a date action only picks the day shown.
     */
    @Test
    fun programsCoverTheGuidesRangeAndTheDateActionPicksTheDay() {
        // Builds a separate ChannelViewModel on the app's own details source, so its state can be
        // read and changed directly.
        val source = ComponentEntryPoints.get(screen.activity, PlaybackFactoryEntryPoint::class.java).playbackAssistedFactory().detailsSource()
        val viewModel = ChannelViewModel(source)
        // Polls up to 40 times at 250 ms each, at most 10 s, until programs arrive. A timeout
        // shows up as the assertions below failing.
        repeat(40) { if (viewModel.state.value.programs.isEmpty()) screen.pass(Duration.ofMillis(250)) }
        val programs = viewModel.state.value.programs
        val today = LocalDate.now(ZoneOffset.UTC)
        val days = programs.map { Instant.ofEpochMilli(it.startTime).atZone(ZoneOffset.UTC).toLocalDate() }.distinct()
        // Yesterday through six days ahead is eight days. The distinct start days must be exactly
        // today minus 1 through today plus 6, in order.
        assertEquals((-1L..6L).map { today.plusDays(it) }, days)
        assertEquals(listOf("l1"), programs.map { it.channelId }.distinct())

        val tomorrow = today.plusDays(1)
        // Setting isLoading by hand is one of those other state changes; the programs must still
        // be the same list afterwards.
        viewModel.state.update { it.copy(isLoading = true) }
        viewModel.onEvent(UpdateDate(tomorrow))
        screen.pass(Duration.ofSeconds(1))
        assertEquals(tomorrow, viewModel.state.value.selectedDate)
        assertEquals(programs, viewModel.state.value.programs)
        // Takes tomorrow's Morning News, the first one starting at or after tomorrow's UTC
        // midnight. It must run from 06:00 to 09:00 UTC.
        val news = programs.first { it.title == "Morning News" && it.startTime >= tomorrow.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() }
        assertEquals(tomorrow.atTime(6, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), news.startTime)
        assertEquals(tomorrow.atTime(9, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), news.endTime)
    }

    @Test
    fun selectedChannelOpensTheChannelsDetails() {
        screen.perform("tap:Roya Live")
        screen.waitFor("Live channel.")
        // Morning News being absent shows that the channel details replaced the guide list.
        assertTrue(screen.texts().toString(), "Play" in screen.texts() && "Morning News" !in screen.texts())
    }
}
