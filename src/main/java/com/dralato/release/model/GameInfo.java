/*
 * Role and zone data filled by the game. OrderGenerateService sends all seven fields, under the
 * same names, as form params of the order request, and a field left null goes out as an empty
 * value because HttpEngine writes null that way. Every value, levels included, is a string passed
 * on unparsed.
 */
package com.dralato.release.model;

public class GameInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String serverId;
    private String vipLevel;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
}
