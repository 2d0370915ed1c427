package jp.soltara.tixpluslib.smart

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * A concert that requires vaccination. The holder's registered certificate (status 2) opens its overlay; the
 * companion's locked ticket (status 0) opens the unlock page (stamp or passcode); an unlocked one (status 1) the lock dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi") // a phone whose screen shows the whole stamp area
class VaccineTest {
    @Test
    fun vaccineButtonFollowsEachTicketsStatus() {
        val server = TicketServer.start()
        try {
            val ticketPage = TicketHost.openFromList(server, "O-1401")
            val vm = ViewModelProvider(ticketPage)[TicketPageViewModel::class.java]
            assertTrue(vm.checkRequiredVaccineConcert(30))
            assertFalse(vm.checkRequiredVaccineConcert(1))
            assertEquals(listOf(2, 0), vm.tickets.value!!.map { it.vaccineStatus.value })
            val button = { f: Fragment, position: Int -> page(f.requireView(), position).findViewById<View>(R.id.vaccine_button) }

            // status 2: the certificate that the list's start loaded from the server, and the last inoculation date
            val certificates = Application.database.vaccineCertificateDao()
            assertTrue(TicketHost.waitFor { runBlocking(Dispatchers.IO) { certificates.getImageUrl(101) } != null })
            button(ticketPage, 0).performClick()
            TicketHost.idle()
            assertEquals(View.VISIBLE, ticketPage.requireView().findViewById<View>(R.id.vaccine_view_frame).visibility)
            val certificate = ticketPage.requireView().findViewById<VaccineCertificateView>(R.id.vaccine_view)!!
            assertNotNull(certificate.img.drawable)
            val year = LocalDate.now().minusDays(60).year.toString() + ticketPage.getString(R.string.label_year_tix)
            assertTrue(certificate.lastInoculationDateView.text.toString(), certificate.lastInoculationDateView.text.contains(year))
            certificate.closeButton.performClick()

            // status 0: the unlock page; another shape leaves the ticket locked, the stamp unlocks it and closes the page
            button(ticketPage, 1).performClick()
            assertTrue(TicketHost.waitFor { shown<VaccineUnlockFragment>()?.view != null })
            val stampView = page(shown<VaccineUnlockFragment>()!!.requireView(), 0).findViewById<View>(R.id.stamp_view)
            // the ticket tab's loading overlay takes the screen's touches until it clears (after 20 s at the latest)
            assertTrue(TicketHost.waitFor { TicketHost.activity.findViewById<View>(com.eltalin.R.id.web_view_indicator).visibility == View.GONE })
            press(stampView, -100f to -40f, 0f to -40f, 100f to -30f)
            repeat(10) { TicketHost.idle() }
            assertEquals(0, vm.getVaccineStatus(1402))
            press(stampView, -40f to -40f, 40f to -40f, 0f to 40f)
            assertTrue(TicketHost.waitFor { vm.getVaccineStatus(1402) == 1 })
            assertTrue(TicketHost.waitFor { shown<VaccineUnlockFragment>() == null && ticketPage.view != null })

            // status 1: the lock dialog locks it again
            assertTrue(TicketHost.waitFor { vm.tickets.value!![1].vaccineStatus.value == 1 })
            button(ticketPage, 1).performClick()
            TicketHost.answer("vaccineLock")
            assertEquals(0, vm.getVaccineStatus(1402))

            // the unlock page's passcode: a wrong one keeps the lock, the right one unlocks
            button(ticketPage, 1).performClick()
            assertTrue(TicketHost.waitFor { shown<VaccineUnlockFragment>()?.view != null })
            val unlockButton = { page(shown<VaccineUnlockFragment>()!!.requireView(), 0).findViewById<View>(R.id.unlock_button) }
            unlockButton().performClick()
            TicketHost.answer("consumed", "0000")
            TicketHost.answer("passCodeError")
            assertEquals(0, vm.getVaccineStatus(1402))
            unlockButton().performClick()
            TicketHost.answer("consumed", "1234")
            assertEquals(1, vm.getVaccineStatus(1402))
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
