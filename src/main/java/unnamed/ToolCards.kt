package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ToolCard(tool: ToolCatalog.Tool, modifier: Modifier, enabled: Boolean = false, onClick: () -> Unit) {
    TextIconCard(
        text = stringResource(id = tool.titleRes),
        icon = painterResource(id = tool.iconRes),
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun TextIconCard(text: String, icon: Painter, modifier: Modifier, enabled: Boolean = false, onClick: () -> Unit) {
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = CardContainerColor)
    )
    {
        // The inner row gets a bare Modifier, so size and placement come only from the card's
        // modifier.
        DismissibleCard(
            title = text,
            icon = icon,
            modifier = Modifier,
            enabled = enabled,
            onClick = onClick
        )
    }
}

@Composable
fun ProBadge(
    modifier: Modifier = Modifier
) {
    Text(
        text= "PRO",
        modifier = modifier
            .background(Color(0xFFFFB800), RoundedCornerShape(88.dp / 2))
            .padding(6.dp, 3.5.dp),
        style = TextStyle(
            color = TextColor,
            fontSize = 10.sp,
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Center,
            lineHeight = 10.sp
        )
    )
}

@Composable
fun ToolButton(tool: ToolCatalog.Tool, modifier: Modifier, onClick: () -> Unit) {
    IconTextRow(
        text = stringResource(id = tool.titleRes),
        icon = painterResource(id = tool.iconRes),
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun IconTextRow(text: String, icon: Painter, modifier: Modifier, onClick: () -> Unit){
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ){
        Image(
            painter = icon,
            contentDescription = "Document task icon",
            modifier = Modifier.size(24.dp, 24.dp),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = TextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp
            )
        )
    }
}

@Composable
fun ToolItem(
    tool: ToolCatalog.Tool,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    DismissibleCard(
        modifier = modifier,
        title = stringResource(id = tool.titleRes),
        icon = painterResource(id = tool.iconRes),
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun DismissibleCard(
    title: String, 
    icon: Painter, 
    modifier: Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit,
)
{
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = icon,
            contentDescription = "Document task icon",
            modifier = Modifier.size(32.dp, 32.dp),
            contentScale = ContentScale.Inside
        )
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = TextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp
            )
        )
        // The PRO badge is shown only when enabled is true; enabled does not disable the click,
        // which fires either way.
        if (enabled)
            ProBadge(modifier = Modifier.align(Alignment.CenterVertically))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Close",
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
fun ToolGroupHeader(group: ToolCatalog.ToolGroup, modifier: Modifier) {
    GroupTitle(title = stringResource(id = group.titleRes), modifier = modifier)
}

@Composable
fun GroupTitle(title: String, modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = TextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp
            )
        )
    }
}
