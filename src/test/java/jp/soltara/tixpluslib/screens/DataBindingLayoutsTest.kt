/*
 * Checks that each listed data-binding layout inflates through DataBindingUtil into a binding
 * whose class name follows from the layout's resource name, that the binding is registered on its
 * root view, and that the layout's variable accepts a value and returns the same object. The
 * library Application is initialised against the Robolectric application before any view model is
 * built. Every layout is inflated against one detached FrameLayout parent. Layouts that bind the
 * same view model type share one instance, so a single object may be set on several bindings.
 */
package jp.soltara.tixpluslib.screens

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.soltara.tixpluslib.BR
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.NavigationBarItem
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each data-binding layout inflates through DataBindingUtil to its generated-style binding, which takes its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingLayoutsTest {
    @Test
    fun eachLayoutInflatesToItsBindingWithItsViewModel() {
        // Initialises the library Application with the Robolectric test application first, so
        // every view model below is constructed after it.
        jp.soltara.tixpluslib.Application().init(RuntimeEnvironment.getApplication())
        // setup() drives a real AppCompatActivity through its lifecycle, giving a themed context
        // for inflation.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Only supplies layout params: attachToParent is false, so no root is ever added and the
        // parent stays empty across all iterations.
        val parent = FrameLayout(activity)
        val list = TicketListViewModel()
        val smart = SmartTicketViewModel()
        val gate = GatePassViewModel()
        val page = TicketPageViewModel()
        val qr = QRCheckViewModel()
        val stamp = StampCheckViewModel()
        val unlock = VaccineUnlockViewModel()
        // layout to the variable it is bound with: its view model, or the one item it has
        val cases = listOf(
            Triple(R.layout.fragment_gatepass, BR.viewModel, gate),
            Triple(R.layout.fragment_qr_check, BR.viewModel, qr),
            Triple(R.layout.fragment_smartticket, BR.viewModel, smart),
            Triple(R.layout.fragment_stamp_check, BR.viewModel, stamp),
            Triple(R.layout.fragment_ticket_list, BR.viewModel, list),
            Triple(R.layout.fragment_ticket_page, BR.viewModel, page),
            Triple(R.layout.fragment_vaccine_unlock, BR.viewModel, unlock),
            Triple(R.layout.fragment_view_pager_tix, BR._all, null),
            Triple(R.layout.include_gatepass_cell, BR.viewModel, gate),
            Triple(R.layout.include_gatepass_footer, BR.viewModel, gate),
            Triple(R.layout.include_gatepass_header, BR.headerCell, GatePassViewItem.HeaderCell(null, "2026.05.01", null, "artist", "venue")),
            Triple(R.layout.include_navigation_bar_tix, BR.navigationBar, NavigationBarItem(1)),
            Triple(R.layout.include_new_collection_cell, BR.viewModel, list),
            Triple(R.layout.include_qr_check, BR.viewModel, qr),
            Triple(R.layout.include_smartticket_header_cell, BR.viewModel, smart),
            Triple(R.layout.include_smartticket_main_cell, BR.viewModel, smart),
            Triple(R.layout.include_smartticket_sub_cell, BR.viewModel, smart),
            Triple(R.layout.include_stamp_check, BR.viewModel, stamp),
            Triple(R.layout.include_stamp_check_footer, BR.viewModel, stamp),
            Triple(R.layout.include_ticket_page, BR.viewModel, page),
            Triple(R.layout.include_ticket_page_footer, BR.viewModel, page),
            Triple(R.layout.include_ticket_page_full_screen, BR.viewModel, page),
            Triple(R.layout.include_ticket_sub_cell, BR.viewModel, list),
            Triple(R.layout.include_vaccine_unlock, BR.viewModel, unlock),
            Triple(R.layout.view_smartticket_blur, BR.viewModel, smart),
            Triple(R.layout.view_ticket_list_cell, BR.viewModel, list),
            Triple(R.layout.view_ticket_page_blur, BR.viewModel, page),
        )
        // Each Triple is (layout id, BR variable id, value). A null value skips the variable
        // check; only fragment_view_pager_tix, paired with BR._all, uses it.
        for ((layout, variable, value) in cases) {
            val name = activity.resources.getResourceEntryName(layout)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
            // Splits the entry name on underscores, capitalises each part, joins them and appends
            // BindingImpl. For example, include_gatepass_header gives
            // IncludeGatepassHeaderBindingImpl.
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "BindingImpl"
            assertEquals(name, expected, binding.javaClass.simpleName)
            // getBinding on the root must return this very binding, showing that inflation tagged
            // the root with it.
            assertSame(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            if (value != null) {
                // setVariable returns true only when the layout declares that variable id, so
                // pairing a layout with the wrong BR id fails here.
                assertTrue(name, binding.setVariable(variable, value))
                // Derives the getter name, e.g. BR.headerCell gives getHeaderCell. getValue throws
                // for an id missing from BR_NAMES, so any new variable used with a non-null value
                // must be added there.
                val getter = "get" + BR_NAMES.getValue(variable).replaceFirstChar(Char::uppercaseChar)
                // Calls the getter reflectively; assertSame demands the identical object, not an
                // equal one.
                assertSame(name, value, binding.javaClass.getMethod(getter).invoke(binding))
            }
        }
    }

    private companion object {
        /**
         * BR exposes variables only as int ids, so this maps each id used with a non-null value
         * back to its name. BR._all is absent because its only case has a null value.
         */
        val BR_NAMES = mapOf(BR.viewModel to "viewModel", BR.navigationBar to "navigationBar", BR.headerCell to "headerCell")
    }
}
