/*
 * Dev-mode start screen: it shows the base URL currently held by the view model it shares with the
 * host activity, and it offers three exits. Two buttons navigate to the environment list and to
 * the custom-request URL input. The skip button applies the selected URL through
 * AppUtils.changeBaseUrl, turns off the dev-mode flag through the view model, and then asks the
 * hosting DevModeActivity to open the main app.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.databinding.FragmentDevHomeBinding
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DevModeHomeFragment : Hilt_DevModeHomeFragment<FragmentDevHomeBinding>(
    FragmentDevHomeBinding::inflate
) {

    /**
     * Because the view model is scoped to the activity, a selection made on the list screen
     * reaches this screen's observer.
     */
    private val viewModel by activityViewModels<DevModeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewSettings()
        observeViewModel()
        onViewClicked()
    }

    private fun viewSettings() {
        binding.tvAppVersion.text = "App Version: 2.10.1"
    }

    private fun onViewClicked() {
        binding.btnChangeEnv.setOnClickListener {
            findNavController().navigate(R.id.action_home_to_env_list)
        }

        binding.btnLaunchCustomFormRequest.setOnClickListener {
            findNavController().navigate(R.id.action_home_to_input_url)
        }

        binding.btnSkip.setOnClickListener {
            // The current value is read when the button is clicked, so the URL applied is the
            // latest one posted by either screen.
            AppUtils.changeBaseUrl(viewModel.environment.value?.url)
            viewModel.stopShowDevMode()
            (this.activity as DevModeActivity).navigateToMainApp()
        }
    }

    private fun observeViewModel() {
        // The observer first fires with the value seeded in the view model and then with each
        // later selection; it stops when this view is destroyed.
        viewModel.environment.observe(viewLifecycleOwner) {
            binding.tvUrl.text = it.url
        }
    }
}
