package com.brarizo.sejasa.customerapp.modules.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.brarizo.sejasa.customerapp.core.base.BaseDialogFragment
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.databinding.FragmentInputUrlDialogBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for a request-form URL and opens it through DevModeActivity. The environment chosen in
 * dev mode is applied first, as the home screen's skip button does.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class InputUrlDialogFragment : Hilt_InputUrlDialogFragment<FragmentInputUrlDialogBinding>() {

    private val viewModel by activityViewModels<DevModeViewModel>()

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentInputUrlDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOpen.isEnabled = false
        binding.etUrl.doAfterTextChanged {
            binding.btnOpen.isEnabled = !it.isNullOrBlank()
        }

        binding.btnOpen.setOnClickListener {
            val url = binding.etUrl.text.toString().trim()
            if (url.isEmpty()) return@setOnClickListener
            AppUtils.changeBaseUrl(viewModel.environment.value?.url)
            // DevModeActivity finishes and opens the main app with the form on top.
            (requireActivity() as DevModeActivity).navigateToRequestForm(url)
        }
    }
}
