/*
 * Lets the developer pick a backend environment in one of two ways: tap an entry from the list the
 * view model builds, or type a custom value into the text field and press apply. Both paths push
 * the choice into the activity-scoped DevModeViewModel and then pop back, where the home screen's
 * observer shows it. A text watcher keeps the apply button enabled only while the field holds
 * text.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarizo.sejasa.customerapp.core.domain.model.EnvironmentModel
import com.brarizo.sejasa.customerapp.databinding.FragmentDevListEnvBinding
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DevModeListEnvFragment : Hilt_DevModeListEnvFragment<FragmentDevListEnvBinding>(
    FragmentDevListEnvBinding::inflate
) {

    private val viewModel by activityViewModels<DevModeViewModel>()
    
    private lateinit var envListAdapter: EnvironmentListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListAdapter()
        observeApplyButton()
        // The custom URL is built as the input layout's prefix text, then the typed text, then its
        // suffix text; for example, prefix "p", typed "x" and suffix "s" give "pxs". The name is
        // fixed to "CUSTOM URL".
        binding.btnApply.setOnClickListener {
            viewModel.changeEnvironment(
                EnvironmentModel(
                    url = "${binding.customInputLayout.prefixText}${binding.etEnvironment.text.toString()}${binding.customInputLayout.suffixText}",
                    name = "CUSTOM URL"
                )
            )
            
            // The value is posted rather than set, so the home screen receives it on a later
            // main-thread pass, after returning.
            findNavController().navigateUp()
        }
    }

    private fun observeApplyButton() {
        binding.etEnvironment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.btnApply.isEnabled = count > 0
            }

            // This runs after onTextChanged for the same edit, so its emptiness check decides the
            // final state; for example, deleting the last character leaves the field empty and
            // disables the button.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isEmpty() == true) {
                    binding.btnApply.isEnabled = false
                } else {
                    binding.btnApply.isEnabled = true
                }
            }

        })
    }

    private fun initListAdapter() {
        envListAdapter = EnvironmentListAdapter()
        // The entries come from the list the view model filled in its init block, with one entry
        // per PointingTo constant.
        envListAdapter.setListData(viewModel.listEnvironment)

        binding.rvEnvironmentList.apply {
            adapter = envListAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Tapping an entry selects it as a whole and returns immediately, the same way the apply
        // button does.
        envListAdapter.setOnItemClicked {
            viewModel.changeEnvironment(it)
            findNavController().navigateUp()
        }
    }
}
