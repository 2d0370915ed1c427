/*
 * Hosts a container layout and, as soon as its view is created, swaps a LoginWebViewFragment into
 * that container, passing on the "url" argument it was given.
 */
package jp.soltara.tixpluslib.helper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

class ReplaceContentsBaseFragment: BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(
            R.layout.fragment_contents_replace_base,
            container,
            false
        )

        val bundle = Bundle()
        val fragment = LoginWebViewFragment()
        // With no "url" argument, toString() on the null gives the text "null", and that is what
        // the web view receives.
        bundle.putString("url",arguments?.getString("url").toString())
        fragment.arguments = bundle

        // commit() is asynchronous, so the replace runs after this method has returned the layout
        // holding the target container.
        parentFragmentManager.beginTransaction().replace(R.id.contents_replace_base_fragment, fragment).commit()

        return layout
    }

}
