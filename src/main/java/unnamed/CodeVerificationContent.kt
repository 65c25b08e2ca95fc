package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

@Composable
fun CodeVerificationContent(
    state: OtpState.FormState,
    paddingValues: PaddingValues
) {
    val field = state.form
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(48.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = stringResource(R.string.dlv_title)
            Text(
                text = title,
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp
                )
            )

            val message = stringResource(R.string.dlv_message)
            Text(
                text = message,
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val cellTextStyle = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 32.sp
            )
            val cellStyle = OtpCellStyle(
                shape = RoundedCornerShape(4.dp),
                backgroundColor = AppColors.surface,
                borderColor = AppColors.outline,
                borderWidth = 1.dp,
                textStyle = cellTextStyle,
                placeholderTextStyle = cellTextStyle
            )
            // Focused and error cells differ from the base only by border colour and a 2 dp border
            // instead of 1 dp.
            val focusedCellStyle = cellStyle.copy(borderColor = AppColors.primary, borderWidth = 2.dp)
            val errorCellStyle = cellStyle.copy(borderColor = AppColors.error, borderWidth = 2.dp)
            // The arguments are positional. cellStyle is passed twice, so both of those cell
            // states look like an idle cell.
            val fieldStyle = OtpFieldStyle(
                Modifier.size(50.dp, 60.dp),
                0,
                ColorDefaults.cursorColor,
                focusedCellStyle,
                errorCellStyle,
                cellStyle,
                cellStyle
            )

            // Input is locked while the code is being verified
            val shouldShowSubmitProgress = state is OtpState.FormState.VerifyingOtp
            // The error look applies only to an incomplete form with a non-null error. Verifying
            // and other states never show it.
            val isError = state is OtpState.FormState.IncompleteForm && state.error != null
            // Keyed on state, so a new state object gets a new callback. An old lambda would keep
            // calling the previous state's onValueChange.
            val onValueChange = remember(state) {
                { code: String, isComplete: Boolean -> state.onValueChange(code, isComplete) }
            }
            OtpTextField(
                field.form,
                onValueChange,
                fieldStyle,
                Modifier.fillMaxWidth(),
                isError,
                0,
                !shouldShowSubmitProgress,
                false,
                Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                null,
                CodeVerificationLambdas.cellDecoration
            )

            // Null outside IncompleteForm and empty when there is no error. The Text below is
            // composed in every case and shows an empty string for both.
            val errorMessage = if (state is OtpState.FormState.IncompleteForm) {
                when (state.error) {
                    // A missing connection gets its own message. Every other error is reported as
                    // an invalid code.
                    OtpError.NoInternetConnection -> stringResource(R.string.auth_error_no_internet_connection)
                    null -> ""
                    else -> stringResource(R.string.dlv_error_invalid_code)
                }
            } else {
                null
            }
            Text(
                text = errorMessage ?: "",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = AppColors.error,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp
                )
            )
        }

        val submitText = stringResource(R.string.dlv_button_verify)
        // Enabled only with exactly six characters, an incomplete-form state and no error. For
        // example, five characters or a six-character code with an error keep it disabled.
        val enableSubmitButton = field.form.length == 6 &&
                (state is OtpState.FormState.IncompleteForm && state.error == null)
        // Keyed on state so the click verifies the current state, not one captured earlier.
        val onVerify = remember(state) {
            { state.verify() }
        }
        PrimaryButton(
            text = submitText,
            enabled = enableSubmitButton,
            progress = state is OtpState.FormState.VerifyingOtp,
            onClick = onVerify
        )
    }
}
