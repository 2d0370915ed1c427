/*
 * Hosts a container layout and, on view creation, places the MyPageWebViewFragment it holds into
 * that container, passing on the "url" argument.
 */
package jp.soltara.tixpluslib.helper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.MyPageWebViewFragment

class ReplaceMypageBaseFragment: BaseFragment() {
    /**
     * Created once with this fragment and reused each time onCreateView runs, so its arguments are
     * replaced whenever the view is rebuilt.
     */
    var fragment = MyPageWebViewFragment()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(
            R.layout.fragment_mypage_replace_base,
            container,
            false
        )
        val bundle = Bundle()
        // A missing "url" argument reaches the child as the text "null".
        bundle.putString("url",arguments?.getString("url").toString())
        fragment.arguments = bundle

        // Tagged "mypage" so the child can be found by tag through the parent manager.
        parentFragmentManager.beginTransaction().replace(R.id.mypage_replace_base_fragment, fragment,"mypage").commit()

        return layout
    }
}
