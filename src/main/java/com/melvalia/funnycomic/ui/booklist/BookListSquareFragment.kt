/*
 * Hosts one CircleFragment inside flCircleContainer through the child fragment manager, tagging it
 * so a restored instance is found and reused rather than added a second time. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.melvalia.funnycomic.ui.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvalia.funnycomic.databinding.FragmentBookListSquareBinding

/**
 * 首页第五个 Tab（圈子 / 书单广场）的外壳，内容由 CircleFragment 提供。
 */
class BookListSquareFragment : Fragment() {

    companion object {
        private const val TAG_CIRCLE = "circle"
    }

    private var _binding: FragmentBookListSquareBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBookListSquareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child FragmentManager has already restored the circle fragment, so
        // it is added only once.
        if (childFragmentManager.findFragmentByTag(TAG_CIRCLE) == null) {
            // replace clears anything else already in the container before adding the circle
            // fragment under its tag.
            childFragmentManager.beginTransaction()
                .replace(binding.flCircleContainer.id, CircleFragment(), TAG_CIRCLE)
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so a fragment whose view is gone, for example on the back stack, does not keep
        // the old views alive.
        _binding = null
    }
}
