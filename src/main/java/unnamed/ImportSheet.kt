package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

/**
 * Sheet with a title row, a close button and one clickable row per import step; all actions go
 * back through state.
 */
@Composable
fun ImportSheet(
  state: ImportState,
  modifier: Modifier,
) {
  // navigationBarsPadding comes after the fixed paddings, so the system bar inset is added inside
  // them.
  Column(
    modifier = modifier
      .background(AppColors.sheetBackground)
      .padding(horizontal = 24.dp)
      .padding(bottom = 8.dp)
      .navigationBarsPadding(),
    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = stringResource(R.string.files_import_sheet_title),
        modifier = Modifier.weight(1f),
        style = TextStyle(
          color = AppColors.textPrimary,
          fontSize = 16.sp,
          fontWeight = FontWeight(600),
          lineHeight = 20.sp,
        ),
      )
      IconButton(onClick = { state.onDismiss() }) {
        // Null description, so screen readers get no label for the close button.
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
      }
    }
    HorizontalDivider(
      modifier = Modifier.fillMaxWidth(),
      color = AppColors.divider,
    )
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
      horizontalAlignment = Alignment.Start,
    ) {
      // Rows follow the order of state.steps; an empty list leaves only the header and the
      // divider.
      state.steps.forEach { step ->
        Row(
          modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { state.onStepSelected(step) }
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(
            painter = painterResource(step.icon),
            contentDescription = null,
            tint = Color.Unspecified,
          )
          Text(
            text = stringResource(step.title),
          )
        }
      }
    }
  }
}
