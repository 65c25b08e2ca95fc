package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountStateFactory @AssistedInject constructor(
    @Assisted
    val navigator: AccountNavigator,
    private val accountRepository: AccountRepository
) : StateFactory<AccountScreenState.Content> {

    @AssistedFactory
    interface Factory {
        fun create(navigator: AccountNavigator): AccountStateFactory
    }

    @Composable
    override fun resolveState(): AccountScreenState.Content {
        // Retained across recomposition; starts null until the form callback supplies data, so
        // both Loaded and Form may receive null.
        val accountData = rememberRetained { mutableStateOf<AccountData?>(value = null) }
        // The form and the save flag are recreated whenever the state they depend on changes.
        val accountForm = rememberRetained(accountData.value) { mutableStateOf<AccountFormState?>(value = null) }
        // Keyed on the form value, so any new form resets the save flag to false and the screen
        // returns to the Form state.
        val saveChanges = rememberRetained(accountForm.value) { mutableStateOf(value = false) }
        return if (saveChanges.value) {
            // Runs once per distinct data value; if data or form is null nothing is saved and the
            // effect just ends.
            LaunchedEffect(accountData.value) {
                val data = accountData.value ?: return@LaunchedEffect
                val form = accountForm.value ?: return@LaunchedEffect
                withContext(context = Dispatchers.IO) {
                    accountRepository.saveUpdate(form = form, oldData = data)
                }
            }
            AccountScreenState.Content.Loaded(accountData.value)
        } else {
            // Submitting stores the new data and sets the save flag, which switches the next
            // composition to Loaded and starts the save.
            AccountScreenState.Content.Form(accountData.value, accountForm.value) { data ->
                accountData.value = data
                saveChanges.value = true
            }
        }
    }
}
